package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.lib.database.Question;

/**
 * Steckplatzinformationen der Anlage COMpact 2206, 2204 und 2104.2: je Zeile von Slots eines (Grundgeraet,
 * S0 Grundgeraet, Steckplatz 1), danach die Stelle mit internen S0-Anschluessen S0 Grundgeraet.
 */
public class COMpact2206SlotInformaions
{
	private static final int[] ROWS = { 0, 1, 2, 1 };

	/** Die ModuleInfoObjects aus den Antworten von Slots in der Wissensbasis von q. */
	public static Vector getSlotInformations(Question q)
	{
		return IntSoPortFilter.getSlotInfos(q, ROWS);
	}
}
