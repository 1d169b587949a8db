package de.velmerio.lib.etsapp;

/**
 * Ergebnis eines Lade- oder Speichervorgangs.
 */
public class TransferManagerResult
{
	private boolean success;

	private String errorMessage;

	private boolean supressErrorDialog;

	public TransferManagerResult(boolean success, String errorMessage, boolean supressErrorDialog)
	{
		this.success = success;
		this.errorMessage = errorMessage;
		this.supressErrorDialog = supressErrorDialog;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	/** true, wenn der Benutzer abgebrochen hat und keine Fehlermeldung noetig ist. */
	public boolean supressErrorDialog()
	{
		return supressErrorDialog;
	}
}
