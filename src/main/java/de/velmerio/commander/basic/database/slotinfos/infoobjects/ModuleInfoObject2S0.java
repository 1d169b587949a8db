package de.velmerio.commander.basic.database.slotinfos.infoobjects;

/** PLATZHALTER */
public class ModuleInfoObject2S0
{
	public String getSlotName()
	{
		return "";
	}

	public S0PortInfo get_S0_Port1()
	{
		return null;
	}

	public S0PortInfo get_S0_Port2()
	{
		return null;
	}
}
