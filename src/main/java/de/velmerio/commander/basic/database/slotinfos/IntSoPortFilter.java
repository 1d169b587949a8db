package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.commander.basic.database.slotinfos.infoobjects.ModuleInfoObject;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Die internen S0-Anschluesse der in Slots gewaehlten Module, in der Reihenfolge der Zeilen;
 * laesst von den Eintraegen des Pools IntS0PortPool nur deren Poolnamen durch.
 */
public class IntSoPortFilter
{
	protected Vector ports = new Vector();

	/** Filter zu den Antworten von Slots in der Wissensbasis von q. */
	public static IntSoPortFilter createIntSoPortFilter(Question q)
	{
		IntSoPortFilter filter = new IntSoPortFilter();
		Vector infos = getSlotInfos(q, null);
		for (int i = 0; i < infos.size(); i++)
		{
			S0PortInfo[] p = ((ModuleInfoObject) infos.elementAt(i)).getS0Ports();
			for (int k = 0; k < p.length; k++)
				filter.ports.addElement(p[k]);
		}
		return filter;
	}

	/** Die S0PortInfo der Anschluesse. */
	public Vector getPorts()
	{
		return ports;
	}

	/** true, wenn poolName der Poolname eines der Anschluesse ist. */
	public boolean accept(String poolName)
	{
		for (int i = 0; i < ports.size(); i++)
			if (((S0PortInfo) ports.elementAt(i)).getPoolName().equals(poolName))
				return true;
		return false;
	}

	/**
	 * Je Zeile von Slots in rows (null: alle Zeilen) ein ModuleInfoObject; Zeilen, die die
	 * Anlage nicht hat, fehlen.
	 */
	static Vector getSlotInfos(Question q, int[] rows)
	{
		Vector ret = new Vector();
		try
		{
			MultiQuestion slots = (MultiQuestion) q.getKnowledgeBase().getQuestion("Slots");
			int n = (rows == null) ? slots.getQuestionCount() : rows.length;
			for (int i = 0; i < n; i++)
			{
				int row = (rows == null) ? i : rows[i];
				if (row < slots.getQuestionCount())
					ret.addElement(ModuleInfoObject.create(slots.getQuestionAt(row)));
			}
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
