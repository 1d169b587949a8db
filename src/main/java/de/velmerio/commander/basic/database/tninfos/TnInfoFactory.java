package de.velmerio.commander.basic.database.tninfos;

import java.util.Vector;

import de.velmerio.commander.basic.database.slotinfos.IntSoPortFilter;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.S0PortInfo;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Legt die Eintraege der internen S0-Anschluesse an, an die Teilnehmer angeschlossen werden
 * koennen (TnPort waehlt unter den Eintraegen des Pools IntS0PortPool).
 */
public class TnInfoFactory
{
	/**
	 * Gleicht IntS0PortPool mit den Anschluessen des Filters ab: entfernt die Eintraege, die er
	 * nicht durchlaesst, und legt fuer jeden Anschluss ohne Eintrag einen an.
	 */
	public static void makeZombies(IntSoPortFilter filter, Question q)
	{
		try
		{
			Pool pool = q.getKnowledgeBase().getPool("IntS0PortPool");
			for (int i = pool.size() - 1; i >= 0; i--)
				if (!filter.accept(((Question) pool.elementAt(i)).getAnswer().getText()))
					pool.deleteElementAt(i);
			Vector ports = filter.getPorts();
			for (int i = 0; i < ports.size(); i++)
			{
				S0PortInfo port = (S0PortInfo) ports.elementAt(i);
				if (port.get_S0_Nr() < 0)
				{
					Question zombie = pool.addNewElement();
					if (zombie != null)
						zombie.getAnswer().setText(port.getPoolName());
				}
			}
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
	}
}
