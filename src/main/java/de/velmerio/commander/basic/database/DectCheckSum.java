package de.velmerio.commander.basic.database;

/** PLATZHALTER */
public class DectCheckSum
{
	public static String getCheckNr(String serial)
	{
		return "0";
	}
}
