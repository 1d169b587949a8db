package de.velmerio.commander.basic.database;

import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Welche COMfort-DECT-Teilnehmer an einem internen S0-Anschluss haengen.
 */
public class isTnOnS0
{
	/**
	 * Je Teilnehmer (Position in TnPool) true, wenn er ein COMfort-DECT-Telefon ist und sein
	 * Anschluss (TnPort) der Eintrag von port in IntS0PortPool ist.
	 */
	public static boolean[] getDectTnsOnS0(Question q, S0PortInfo port, String slotName)
	{
		KnowledgeBase kb = q.getKnowledgeBase();
		try
		{
			boolean[] ret = isCOMfortTelefon.isTNeinCOMfortDectTelefon(q);
			Question element = port.getPoolElement();
			Pool tnPool = kb.getPool("TnPool");
			for (int i = 0; i < ret.length; i++)
				ret[i] = ret[i] && (element != null) && (element.getAnswer()
					== kb.getQuestion("TnPort", ((Question) tnPool.elementAt(i)).getIndex()).getAnswer());
			return ret;
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
			return new boolean[0];
		}
	}
}
