/*
 * Slot info for a module whose answer Count is 4. The superclass creates the ports "S0 1" to "S0
 * 4", and each getter returns one of them by position.
 */
package de.velmerio.commander.basic.database.slotinfos.infoobjects;

import de.velmerio.lib.database.Question;

/**
 * Steckplatz mit vier internen S0-Anschluessen.
 */
public class ModuleInfoObject4S0 extends ModuleInfoObject
{
	public ModuleInfoObject4S0(Question slot)
	{
		super(slot, 4);
	}

	public S0PortInfo get_S0_Port1()
	{
		return ports[0];
	}

	public S0PortInfo get_S0_Port2()
	{
		return ports[1];
	}

	public S0PortInfo get_S0_Port3()
	{
		return ports[2];
	}

	public S0PortInfo get_S0_Port4()
	{
		return ports[3];
	}
}
