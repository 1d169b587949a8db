package de.velmerio.lib.database.info;

import java.util.Properties;

import de.velmerio.lib.resutil.ResUtil;

/**
 * Beschreibung eines Elements der Wissensbasis, gelesen aus den Schluesseln
 * "element.Feld" der Geraetedaten (Listen durch Leerzeichen getrennt).
 */
public class ElementInfo implements Cloneable
{
	/** Frage (sonst Antwort). */
	public static final int QUESTION = 0x1;
	/** Frage mit Unterfragen (Questions). */
	public static final int MULTI = 0x2;
	/** Liste, die aus der Vorlage Questions[0] waechst. */
	public static final int LIST = 0x4;
	/** an einen Pool gebunden. */
	public static final int POOLED = 0x8;
	/** Mehrfachfrage ueber einen Pool (mit POOLED: PoolMultiQuestion). */
	public static final int POOLMULTI = 0x10;
	/** Referenz auf die Antworten der Fragen in Questions. */
	public static final int REFERENZ = 0x20;
	/** Auswahl unter den Antworten der Elemente eines Pools. */
	public static final int POOLQUESTION = 0x40;
	/** Antwort mit freiem Text. */
	public static final int TEXT = 0x80;
	/** Ja/Nein-Antwort. */
	public static final int BOOL = 0x100;
	/** Pool aus den Elementen in Questions (Vorlage mit Count Instanzen). */
	public static final int POOL = 0x400;
	/** Pool aus den Pools in Moduls. */
	public static final int PARENTPOOL = 0x800;
	/** eine Instanz je Index. */
	public static final int INSTANCE = 0x1000;
	/** Frage, deren Antwort die aktuelle Unterfrage waehlt. */
	public static final int MULTILIST = 0x2000;

	public int Typ;
	public String Name;
	public String modname;
	public String QuestText;
	public String DefAnswer;
	public String Pool;
	public String[] Questions;
	public String[] Answers;
	public String[] Moduls;
	public int ETSValue;
	/** Klasse der Frage oder ihres CreateQuestionInterface. */
	public String ClassName;
	public String Help;
	public String ErrorTxt;
	/** Anzahl der Instanzen (Pool, Liste), -1 ohne Angabe. */
	public int Count = -1;
	public int MaxNum = -1;
	public String Index;

	public ElementInfo(String modname)
	{
		this.modname = modname;
	}

	/** Liest das Element modname aus props, null wenn es nicht beschrieben ist. */
	public static ElementInfo read(Properties props, String modname)
	{
		String typ = props.getProperty(modname + ".Typ");
		if (typ == null)
			return null;
		ElementInfo e = new ElementInfo(modname);
		e.Typ = Integer.decode(typ.trim()).intValue();
		e.Name = props.getProperty(modname + ".Name");
		e.QuestText = props.getProperty(modname + ".QuestText");
		e.DefAnswer = props.getProperty(modname + ".DefAnswer");
		e.Pool = props.getProperty(modname + ".Pool");
		e.ClassName = props.getProperty(modname + ".Class");
		e.Help = props.getProperty(modname + ".Help");
		e.ErrorTxt = props.getProperty(modname + ".ErrorTxt");
		e.Questions = list(props.getProperty(modname + ".Questions"));
		e.Answers = list(props.getProperty(modname + ".Answers"));
		e.Moduls = list(props.getProperty(modname + ".Moduls"));
		e.ETSValue = number(props.getProperty(modname + ".ETSValue"), 0);
		e.Count = number(props.getProperty(modname + ".Count"), -1);
		e.MaxNum = number(props.getProperty(modname + ".MaxNum"), -1);
		return e;
	}

	private static String[] list(String s)
	{
		return (s == null) ? null : ResUtil.tokenize(s);
	}

	private static int number(String s, int def)
	{
		return (s == null) ? def : Integer.decode(s.trim()).intValue();
	}

	public String IndexStr()
	{
		return Index;
	}

	public boolean isTyp(int bits)
	{
		return (Typ & bits) == bits;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	/** Gibt der Kopie eigene Listen, damit sie das Original nicht veraendert. */
	public static void initAdresses(ElementInfo info)
	{
		if (info.Questions != null)
			info.Questions = (String[]) info.Questions.clone();
		if (info.Answers != null)
			info.Answers = (String[]) info.Answers.clone();
		if (info.Moduls != null)
			info.Moduls = (String[]) info.Moduls.clone();
	}
}
