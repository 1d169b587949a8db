package de.velmerio.commander.basic.database;

import de.velmerio.lib.database.KnowledgeBase;

/** PLATZHALTER */
public class SyncGroupLoggins
{
	public static void syncGroupLoginIncomingQuestions(KnowledgeBase kb)
	{
	}
}
