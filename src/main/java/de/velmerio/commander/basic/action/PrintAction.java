package de.velmerio.commander.basic.action;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

import de.velmerio.commander.basic.database.slotinfos.infoobjects.ModuleInfoObject;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.commander.basic.konfiguration.view.ModulPrintPanel;
import de.velmerio.commander.basic.print.CallDistributionPrint;
import de.velmerio.commander.basic.print.ModulPrint;
import de.velmerio.lib.action.EtsAction;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiListQuestion;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Die Druckeintraege des Dateimenues fuer die aktive Konfiguration; der Name des
 * Eintrags waehlt den Druck: printModulRuf (Modulbelegung und Rufverteilung),
 * printModule (Module), printCallDistribution (Rufverteilung). Der Auftrag kommt
 * aus dem Druckdialog; Abbrechen druckt nichts.
 * <p>
 * Die Module stehen in den Steckplaetzen der Frage "Slots" (Antwort Modul4S0,
 * Modul8ab, Modul2TSM, ...; Text der Steckplatzfrage = Steckplatz). Teilnehmer mit
 * analogem Anschluss liegen der Reihe nach an den a/b-Ports des Grundgeraets (Zeile 0,
 * so viele, wie Count ihrer Frage angibt), dann an denen der 8a/b-Module. Ein
 * Modul mit Count in seiner Antwort hat so viele interne S0-Ports (S0PortInfo); ihr
 * Eintrag in IntS0PortPool ist die Antwort, die TnPort waehlt.
 */
public class PrintAction extends EtsAction
{
	private KnowledgeBase kb;

	/** Die Steckplatzfragen. */
	private Vector slots;

	/** Die Steckplaetze (Integer) mit 4S0-, 8a/b- oder 2TSM-Modul. */
	private Vector module;

	private Pool tn;

	/** Je Teilnehmer sein Steckplatz (-1 ohne Platz) und sein Port. */
	private int[] slot;

	private int[] port;

	public void actionPerformed(ActionEvent e)
	{
		if (!(getApp().getActiveChild() instanceof KonfigWnd) || !((KonfigWnd) getApp().getActiveChild()).saveView())
			return;
		KonfigManager doc = (KonfigManager) ((KonfigWnd) getApp().getActiveChild()).getDocument();
		boolean modified = doc.isModified();
		PrintJob job = getPrintJob();
		if (job == null)
			return;
		try
		{
			kb = doc.getKern();
			belegen();
			drucken(doc, job);
		}
		catch (LocalizedException ex)
		{
			JOptionPane.showMessageDialog(getApp(), ex.getMessage(),
				ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			job.end();
		}
		// Steckplatz und Port der Druckfrage sind nur fuer den Druck gesetzt.
		if (!modified)
			doc.setUnmodified();
	}

	/** Der Auftrag aus dem Druckdialog, null bei Abbruch. */
	protected PrintJob getPrintJob()
	{
		return getApp().getToolkit().getPrintJob(getApp(), ((String) getValue(NAME)).replace("...", ""), null);
	}

	private void drucken(KonfigManager doc, PrintJob job) throws LocalizedException
	{
		if (getCommand().equals("printModulRuf"))
		{
			for (int t = 0; t < tn.size(); t++)
			{
				MultiQuestion md = (MultiQuestion) kb.getQuestion("MdSlot", index(t));
				md.getAnswer().setText((slot[t] < 0) ? "" : ((Question) slots.elementAt(slot[t])).getText());
				((MultiQuestion) md.getQuestionAt(0)).getQuestionAt(0).getAnswer()
					.setText((slot[t] < 0) ? "" : String.valueOf(port[t]));
			}
			DefaultKonfigViewInfo info = doc.getDefinedViewInfo("ViewModulDruck");
			doc.fillViewInfo(info);
			ModulPrintPanel view = (ModulPrintPanel) info.getQuestionView();
			view.setDocument(doc);
			view.setPrintJob(job);
			view.getQuestionPanel(info.getQuestion(), info.getFirstEditableColumn());
			view.clearReferenzes();
		}
		else if (getCommand().equals("printModule"))
		{
			String[] namen = new String[Math.min(module.size(), 5)];
			String[][][] daten = new String[5][][];
			for (int m = 0; m < namen.length; m++)
			{
				namen[m] = modulName(m);
				daten[m] = modulDaten(m);
			}
			ModulPrint druck = new ModulPrint(job);
			druck.setModulDatas(namen, daten[0], daten[1], daten[2], daten[3], daten[4]);
			druck.printAllModules();
			druck.dispose();
		}
		else
		{
			CallDistributionPrint druck = new CallDistributionPrint(rufverteilung(), job);
			druck.printTable();
			druck.dispose();
		}
	}

	/** Liest die Module der Steckplaetze und legt die Teilnehmer auf ihre Ports. */
	private void belegen() throws LocalizedException
	{
		slots = new Vector();
		module = new Vector();
		MultiQuestion q = (MultiQuestion) kb.getQuestion("Slots");
		for (int i = 0; i < q.getQuestionCount(); i++)
		{
			slots.addElement(q.getQuestionAt(i));
			String name = antwort(i).getModulName();
			if (name.equals(ModulPrint.modul4S0) || name.equals(ModulPrint.modul8ab) || name.equals(ModulPrint.modul2TSM))
				module.addElement(Integer.valueOf(i));
		}
		tn = kb.getPool("TnPool");
		slot = new int[tn.size()];
		port = new int[tn.size()];
		int grund = Math.max(0, ((Question) slots.elementAt(0)).getInfo().Count);
		int ab = 0;
		for (int t = 0; t < tn.size(); t++)
		{
			Answer a = kb.getQuestion("TnPort", index(t)).getAnswer();
			slot[t] = (a.getModulName().equals("PortAnalogAns") && (ab < grund)) ? 0 : -1;
			if (a.getModulName().equals("PortAnalogAns"))
			{
				for (int m = 0, k = (ab - grund) / 8; (slot[t] < 0) && (m < module.size()); m++)
					if (modulName(m).equals(ModulPrint.modul8ab) && (k-- == 0))
						slot[t] = steckplatz(m);
				port[t] = ((ab < grund) ? ab : (ab - grund) % 8) + 1;
				ab++;
			}
			for (int i = 0; i < slots.size(); i++)
				for (int k = 0; k < s0Ports(i).length; k++)
					if (a.getText().equals(s0Ports(i)[k].getPoolName()))
					{
						slot[t] = i;
						port[t] = k + 1;
					}
		}
	}

	private Answer antwort(int slot)
	{
		return ((Question) slots.elementAt(slot)).getAnswer();
	}

	/** Die internen S0-Ports im Steckplatz. */
	private S0PortInfo[] s0Ports(int slot)
	{
		return ModuleInfoObject.create((Question) slots.elementAt(slot)).getS0Ports();
	}

	private int steckplatz(int m)
	{
		return ((Integer) module.elementAt(m)).intValue();
	}

	private String modulName(int m)
	{
		return antwort(steckplatz(m)).getModulName();
	}

	/** Anzahl der Module wie m vor m. */
	private int vorher(int m)
	{
		int n = 0;
		for (int i = 0; i < m; i++)
			if (modulName(i).equals(modulName(m)))
				n++;
		return n;
	}

	/**
	 * Die Datentabelle eines Moduls fuer ModulPrint, der Steckplatz in der letzten
	 * Spalte von Zeile 0. 4S0: je Port S0-Nummer (Position in IntS0PortPool),
	 * Betriebsart, Teilnehmerzahl, Endgeraete-MSNs und die Teilnehmer am Bus; 8a/b: je
	 * Port Rufnummer, Name und Amtberechtigung, dazu belegte und freie Ports und die
	 * Modulnummer; 2TSM: je Tuer des Tuerrufs nach extern Rufnummer und MSN (Spalten 0-2),
	 * je Relais seines Steckplatzes Funktion und Wert (Spalten 6-9).
	 */
	private String[][] modulDaten(int m) throws LocalizedException
	{
		String name = modulName(m);
		boolean s0 = name.equals(ModulPrint.modul4S0);
		boolean ab = name.equals(ModulPrint.modul8ab);
		String[][] d = s0 ? leer(ModulPrint.modul4S0_col, ModulPrint.modul4S0_row)
			: (ab ? leer(ModulPrint.modul8ab_col, ModulPrint.modul8ab_row) : leer(ModulPrint.modul2TSM_col, ModulPrint.modul2TSM_row));
		int[] anzahl = new int[4];
		int belegt = 0;
		for (int t = 0; t < tn.size(); t++)
		{
			if (slot[t] != steckplatz(m))
				continue;
			int p = port[t] - 1;
			if (ab)
			{
				d[0][p] = text("TnNummer", t);
				d[1][p] = text("TnName", t);
				d[2][p] = text("TnAmtBerechtigung", t);
			}
			else if (s0 && (anzahl[p] < 8))
			{
				d[p][4 + anzahl[p]++] = text("TnNummer", t);
				MultiQuestion isdn = (MultiQuestion) ((MultiListQuestion) kb.getQuestion("TnPort", index(t))).getCurrentQuestion();
				d[p][3] = (d[p][3] + " " + isdn.getQuestionAt(0).getAnswer().getText()).trim();
			}
			belegt++;
		}
		for (int p = 0; s0 && (p < 4); p++)
		{
			int nr = s0Ports(steckplatz(m))[p].get_S0_Nr();
			if (nr >= 0)
				d[p][0] = String.valueOf(nr + 1);
			d[p][1] = (anzahl[p] > 0) ? ResUtil.ReadString(AppGlobals.appResource, "print4s0Intern") : "";
			d[p][2] = String.valueOf(anzahl[p]);
		}
		if (!s0 && !ab)
			tsmDaten(steckplatz(m), d);
		if (ab)
		{
			d[0][8] = String.valueOf(belegt);
			d[1][8] = String.valueOf(8 - belegt);
			d[2][8] = String.valueOf(vorher(m) + 1);
		}
		d[0][d[0].length - 1] = ((Question) slots.elementAt(steckplatz(m))).getText();
		return d;
	}

	/** Die Tueren und die Relais (wie RelaisPanel: B, beim 4410 auch C) des 2TSM-Moduls im Steckplatz. */
	private void tsmDaten(int steckplatz, String[][] d) throws LocalizedException
	{
		MultiQuestion tuer = (MultiQuestion) kb.getQuestion("TuerAmtQuest");
		for (int i = 0; (i < tuer.getQuestionCount()) && (i < 6); i++)
		{
			d[0][i] = ((MultiQuestion) tuer.getQuestionAt(i)).getQuestionAt(0).getAnswer().getText();
			d[1][i] = ((MultiQuestion) tuer.getQuestionAt(i)).getQuestionAt(2).getAnswer().getText();
		}
		boolean c4410 = kb.getString("Property_Device").equals("COMpact 4410");
		String name = (steckplatz == (c4410 ? 4 : 2)) ? "RelaisBQuest" : ((c4410 && (steckplatz == 3)) ? "RelaisCQuest" : null);
		MultiQuestion relais = (name == null) ? null : (MultiQuestion) kb.getQuestion(name);
		for (int i = 0; (relais != null) && (i < relais.getQuestionCount()) && (i < 4); i++)
		{
			MultiListQuestion fkt = (MultiListQuestion) ((MultiQuestion) relais.getQuestionAt(i)).getQuestionAt(0);
			if (fkt.getCurrentQuestion() == null)
				continue;
			Answer a = ((MultiQuestion) fkt.getCurrentQuestion()).getQuestionAt(0).getAnswer();
			d[0][6 + i] = fkt.getAnswer().getText();
			d[1 + fkt.indexOfAnswer(fkt.getAnswer())][6 + i] = (a instanceof BoolAnswer)
				? kb.getExistingAnswer(((BoolAnswer) a).getValue() ? "Ja" : "Nein").getText() : a.getText();
		}
	}

	/**
	 * Rufverteilung fuer CallDistributionPrint: eine Zeile je Teilnehmer (Spalte 0
	 * Rufnummer und Name, gekuerzt auf den Zeilenkopf), eine Spalte je MSN (Zeile 0,
	 * hoechstens die letzten vier Zeichen), Zellen Tag/Nacht (s, v, a).
	 */
	private String[][] rufverteilung() throws LocalizedException
	{
		MultiQuestion rv = (MultiQuestion) kb.getQuestion("MsnTnRufverteilungQuest");
		String[][] d = new String[tn.size() + 1][rv.getQuestionCount() + 1];
		d[0][0] = ResUtil.ReadString(AppGlobals.appResource, "printCallDistributionEcke");
		for (int m = 0; m < rv.getQuestionCount(); m++)
		{
			String msn = rv.getQuestionAt(m).getText();
			d[0][m + 1] = (msn.length() > 4) ? msn.substring(msn.length() - 4) : msn;
			for (int t = 0; t < tn.size(); t++)
			{
				String i = rv.getQuestionAt(m).getIndex() + "_" + index(t);
				d[t + 1][m + 1] = kb.getQuestion("RvTag", i).getAnswer().getText() + "/"
					+ kb.getQuestion("RvNacht", i).getAnswer().getText();
			}
		}
		// Der Zeilenkopf ist 26 Ziffern der Druckschrift breit; eine bleibt als Abstand.
		FontMetrics fm = getApp().getFontMetrics(new Font("serif", Font.PLAIN, 10));
		for (int t = 0; t < tn.size(); t++)
		{
			String z = text("TnNummer", t) + " " + text("TnName", t);
			while (fm.stringWidth(z + "0") > fm.stringWidth("01234567890123456789012345"))
				z = z.substring(0, z.length() - 1);
			d[t + 1][0] = z;
		}
		return d;
	}

	private static String[][] leer(int zeilen, int spalten)
	{
		String[][] d = new String[zeilen][spalten];
		for (int z = 0; z < zeilen; z++)
			Arrays.fill(d[z], "");
		return d;
	}

	private String index(int t)
	{
		return ((Question) tn.elementAt(t)).getIndex();
	}

	private String text(String frage, int t) throws LocalizedException
	{
		String s = kb.getQuestion(frage, index(t)).getAnswer().getText();
		return (s == null) ? "" : s;
	}
}
