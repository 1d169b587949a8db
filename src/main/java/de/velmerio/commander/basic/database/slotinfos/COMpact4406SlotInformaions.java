package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class COMpact4406SlotInformaions
{
	public static Vector getSlotInformations(Question q)
	{
		return new Vector();
	}
}
