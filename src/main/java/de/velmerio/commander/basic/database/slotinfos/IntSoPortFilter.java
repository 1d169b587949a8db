package de.velmerio.commander.basic.database.slotinfos;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class IntSoPortFilter
{
	public static IntSoPortFilter createIntSoPortFilter(Question q)
	{
		return new IntSoPortFilter();
	}
}
