package de.velmerio.commander.basic.database;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Gleicht die kommenden Gruppen-Logins mit den gehenden ab: wer gehend mit der
 * Rufnummer einer Gruppe waehlt, ist fuer diese Gruppe auch kommend angemeldet.
 */
public class SyncGroupLoggins
{
	/**
	 * "LoginGehendQuest" und "LoginKommendQuest" haben je Teilnehmer eine Zeile,
	 * darin in Unterfrage 1 je Gruppe eine Ja/Nein-Frage.
	 */
	public static void syncGroupLoginIncomingQuestions(KnowledgeBase kb)
	{
		try
		{
			MultiQuestion gehend = (MultiQuestion) kb.getQuestion("LoginGehendQuest");
			MultiQuestion kommend = (MultiQuestion) kb.getQuestion("LoginKommendQuest");
			for (int tn = 0; (tn < gehend.getQuestionCount()) && (tn < kommend.getQuestionCount()); tn++)
			{
				MultiQuestion g = (MultiQuestion) ((MultiQuestion) gehend.getQuestionAt(tn)).getQuestionAt(1);
				MultiQuestion k = (MultiQuestion) ((MultiQuestion) kommend.getQuestionAt(tn)).getQuestionAt(1);
				for (int gr = 0; (gr < g.getQuestionCount()) && (gr < k.getQuestionCount()); gr++)
					if (((BoolAnswer) g.getQuestionAt(gr).getAnswer()).getValue())
						((BoolAnswer) k.getQuestionAt(gr).getAnswer()).setValue(true);
			}
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
	}
}
