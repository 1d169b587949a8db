package de.velmerio.commander.basic.database.tninfos;

import de.velmerio.commander.basic.database.slotinfos.IntSoPortFilter;
import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class TnInfoFactory
{
	public static void makeZombies(IntSoPortFilter filter, Question q)
	{
	}
}
