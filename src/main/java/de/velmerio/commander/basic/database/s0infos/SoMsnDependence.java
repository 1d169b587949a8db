package de.velmerio.commander.basic.database.s0infos;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Welche MSN an welchem externen S0-Anschluss ankommt. Die Daten stehen in
 * "RufNrEingabeQuest": eine Zeile je Element von EMSNPOOL, darin in Unterfrage 1
 * je Anschluss aus ExtS0PortPool eine Ja/Nein-Frage.
 */
public class SoMsnDependence
{
	/**
	 * Liefert [S0-Anschluss][Position in EMSNPOOL]; ohne lesbare Daten ein
	 * leeres Feld.
	 */
	public static boolean[][] getDependence(KnowledgeBase kb)
	{
		try
		{
			MultiQuestion msns = (MultiQuestion) kb.getQuestion("RufNrEingabeQuest");
			boolean[][] dep = new boolean[kb.getPool("ExtS0PortPool").size()][msns.getQuestionCount()];
			for (int m = 0; m < msns.getQuestionCount(); m++)
			{
				MultiQuestion ports = (MultiQuestion) ((MultiQuestion) msns.getQuestionAt(m)).getQuestionAt(1);
				for (int s = 0; (s < dep.length) && (s < ports.getQuestionCount()); s++)
					dep[s][m] = ((BoolAnswer) ports.getQuestionAt(s).getAnswer()).getValue();
			}
			return dep;
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
			return new boolean[0][0];
		}
	}

	/** true, wenn die MSN an Position msnIndex an mindestens einem S0-Anschluss ankommt. */
	public static boolean isMsnIndexConnectedToAnySo(boolean[][] dep, int msnIndex)
	{
		for (int s = 0; s < dep.length; s++)
			if ((msnIndex >= 0) && (msnIndex < dep[s].length) && dep[s][msnIndex])
				return true;
		return false;
	}
}
