package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Mehrfachfrage mit einer Zeile je Element ihres Pools (info.Pool).
 */
public class PoolMultiQuestion extends MultiQuestion
{
	public PoolMultiQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}
}
