package de.velmerio.commander.basic.database.slotinfos.infoobjects;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Ein interner S0-Anschluss eines Moduls. Sein Eintrag im Pool IntS0PortPool hat den
 * Poolnamen "Steckplatz: Anschluss" als Antworttext; die Position dieses Eintrags ist die
 * S0-Nummer des Anschlusses.
 */
public class S0PortInfo
{
	protected KnowledgeBase kern;

	protected String slotName;

	protected String portName;

	public S0PortInfo(KnowledgeBase kern, String slotName, String portName)
	{
		this.kern = kern;
		this.slotName = slotName;
		this.portName = portName;
	}

	public String getSlotName()
	{
		return slotName;
	}

	public String getPortName()
	{
		return portName;
	}

	/** Antworttext des Eintrags in IntS0PortPool. */
	public String getPoolName()
	{
		return slotName + ": " + portName;
	}

	/** Der Eintrag des Anschlusses in IntS0PortPool, null ohne Eintrag. */
	public Question getPoolElement() throws LocalizedException
	{
		int nr = get_S0_Nr();
		return (nr < 0) ? null : (Question) kern.getPool("IntS0PortPool").elementAt(nr);
	}

	/** Position des Eintrags in IntS0PortPool, -1 ohne Eintrag. */
	public int get_S0_Nr() throws LocalizedException
	{
		Pool pool = kern.getPool("IntS0PortPool");
		for (int i = 0; i < pool.size(); i++)
			if (getPoolName().equals(((Question) pool.elementAt(i)).getAnswer().getText()))
				return i;
		return -1;
	}
}
