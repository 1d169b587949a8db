package de.velmerio.lib.konfigwnd;

/**
 * Ansicht, deren Inhalt sich beim erneuten Anzeigen aendern kann.
 */
public interface DynamicViewInfo
{
	/** 0: nur die eigene Ansicht wird neu gefuellt. */
	void setModus(int modus);
}
