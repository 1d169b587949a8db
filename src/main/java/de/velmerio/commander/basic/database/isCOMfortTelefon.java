package de.velmerio.commander.basic.database;

import java.util.Hashtable;
import java.util.Vector;

import de.velmerio.commander.basic.database.slotinfos.IntSoPortFilter;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * COMfort-DECT-Telefone und ihre Basen. Ein Teilnehmer ist ein COMfort-DECT-Telefon, wenn
 * sein Endgeraet (TnEndgeraet mit dem Index seines Eintrags in TnPool) EndgeraetComfortDect
 * ist; an einem internen S0-Anschluss mit einem solchen Teilnehmer haengt eine DECT-Basis.
 */
public class isCOMfortTelefon
{
	/** Die Anschluesse mit DECT-Basis unter dem Schluessel "Steckplatz_Anschluss". */
	public static Hashtable getDectBaseStations(Question q)
	{
		Hashtable ret = new Hashtable();
		Vector ports = IntSoPortFilter.createIntSoPortFilter(q).getPorts();
		for (int i = 0; i < ports.size(); i++)
		{
			S0PortInfo port = (S0PortInfo) ports.elementAt(i);
			boolean[] tns = isTnOnS0.getDectTnsOnS0(q, port, port.getSlotName());
			for (int tn = 0; tn < tns.length; tn++)
				if (tns[tn])
					ret.put(port.getSlotName() + "_" + port.getPortName(), port);
		}
		return ret;
	}

	/** Je Teilnehmer (Position in TnPool) true, wenn er ein COMfort-DECT-Telefon ist. */
	public static boolean[] isTNeinCOMfortDectTelefon(Question q) throws LocalizedException
	{
		KnowledgeBase kb = q.getKnowledgeBase();
		Pool tnPool = kb.getPool("TnPool");
		boolean[] ret = new boolean[tnPool.size()];
		for (int i = 0; i < ret.length; i++)
		{
			Answer a = kb.getQuestion("TnEndgeraet", ((Question) tnPool.elementAt(i)).getIndex()).getAnswer();
			ret[i] = (a != null) && "EndgeraetComfortDect".equals(a.getModulName());
		}
		return ret;
	}
}
