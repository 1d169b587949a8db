package de.velmerio.commander.basic.database.slotinfos.infoobjects;

/** PLATZHALTER */
public class ModuleInfoObject4S0 extends ModuleInfoObject2S0
{
	public S0PortInfo get_S0_Port3()
	{
		return null;
	}

	public S0PortInfo get_S0_Port4()
	{
		return null;
	}
}
