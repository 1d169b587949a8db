package de.velmerio.commander.basic.database.slotinfos;

import java.util.Vector;

import de.velmerio.lib.database.Question;

/**
 * Steckplatzinformationen der Anlage COMpact 4410 in der Folge, in der die DECT-Ansicht sie liest:
 * je Zeile von Slots eines (Grundgeraet, S0-Steckplatz an Stelle 1 fuer ein 4S0-Modul, S0 Grundgeraet,
 * Steckplatz 1, Steckplatz 2), danach die Stellen mit internen S0-Anschluessen, die die DECT-Ansicht
 * nach dem Vorziehen der letzten in der Folge S0 Grundgeraet, S0-Steckplatz (2S0) zeigt.
 */
public class COMpact4410SlotInformaions
{
	private static final int[] ROWS = { 0, 2, 1, 3, 4, 2, 1 };

	/** Die ModuleInfoObjects aus den Antworten von Slots in der Wissensbasis von q. */
	public static Vector getSlotInformations(Question q)
	{
		return IntSoPortFilter.getSlotInfos(q, ROWS);
	}
}
