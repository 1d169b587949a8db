package de.velmerio.commander.basic.database;

/**
 * Pruefziffer einer DECT-Seriennummer (IPEI).
 */
public class DectCheckSum
{
	/**
	 * Summe der ersten zwoelf Ziffern, jede mal ihrer Stelle (1 bis 12), modulo 11; der Rest
	 * 10 wird als "*" geschrieben.
	 */
	public static String getCheckNr(String serial)
	{
		int sum = 0;
		for (int i = 0; i < 12; i++)
			sum += Character.digit(serial.charAt(i), 10) * (i + 1);
		sum %= 11;
		return (sum == 10) ? "*" : String.valueOf(sum);
	}
}
