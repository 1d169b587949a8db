package de.velmerio.commander.basic.database;

import java.util.Hashtable;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/** PLATZHALTER */
public class isCOMfortTelefon
{
	public static Hashtable getDectBaseStations(Question q)
	{
		return new Hashtable();
	}

	public static boolean[] isTNeinCOMfortDectTelefon(Question q) throws LocalizedException
	{
		return new boolean[0];
	}
}
