package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class COMpact2206SlotInformaions
{
	public static Vector getSlotInformations(Question q)
	{
		return new Vector();
	}
}
