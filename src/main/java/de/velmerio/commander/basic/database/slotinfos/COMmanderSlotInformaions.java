package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.lib.database.Question;

/**
 * Steckplatzinformationen der Anlage COMmander Basic: die vier Modulsteckplaetze (Zeilen 1 bis 4 von Slots).
 */
public class COMmanderSlotInformaions
{
	private static final int[] ROWS = { 1, 2, 3, 4 };

	/** Die ModuleInfoObjects aus den Antworten von Slots in der Wissensbasis von q. */
	public static Vector getSlotInformations(Question q)
	{
		return IntSoPortFilter.getSlotInfos(q, ROWS);
	}
}
