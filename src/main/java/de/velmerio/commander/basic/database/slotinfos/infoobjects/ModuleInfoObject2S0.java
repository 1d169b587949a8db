/*
 * Slot info for a module whose answer Count is 2. Its getters return the ports "S0 1" and "S0 2"
 * by position.
 */
package de.velmerio.commander.basic.database.slotinfos.infoobjects;

import de.velmerio.lib.database.Question;

/**
 * Steckplatz mit zwei internen S0-Anschluessen.
 */
public class ModuleInfoObject2S0 extends ModuleInfoObject
{
	public ModuleInfoObject2S0(Question slot)
	{
		super(slot, 2);
	}

	public S0PortInfo get_S0_Port1()
	{
		return ports[0];
	}

	public S0PortInfo get_S0_Port2()
	{
		return ports[1];
	}
}
