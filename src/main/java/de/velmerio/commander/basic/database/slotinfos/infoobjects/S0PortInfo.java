package de.velmerio.commander.basic.database.slotinfos.infoobjects;

import de.velmerio.lib.exception.general.LocalizedException;

/** PLATZHALTER */
public class S0PortInfo
{
	public String getPortName()
	{
		return "";
	}

	public int get_S0_Nr() throws LocalizedException
	{
		return 0;
	}
}
