package de.velmerio.commander.basic.database;

import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class isTnOnS0
{
	public static boolean[] getDectTnsOnS0(Question q, S0PortInfo port, String slotName)
	{
		return new boolean[0];
	}
}
