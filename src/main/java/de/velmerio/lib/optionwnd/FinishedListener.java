package de.velmerio.lib.optionwnd;

/**
 * Wird gerufen, wenn eine Uebertragung mit der Anlage beendet ist.
 */
public interface FinishedListener
{
	void loadingFinished(boolean success);
}
