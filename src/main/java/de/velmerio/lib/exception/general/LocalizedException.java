package de.velmerio.lib.exception.general;

/**
 * Fehler der Anwendung, dessen Text in der Sprache des Benutzers vorliegt.
 */
public class LocalizedException extends Exception
{
	public LocalizedException(String message)
	{
		super(message);
	}
}
