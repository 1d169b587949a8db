package de.velmerio.lib.mdi;

import de.velmerio.lib.etsmdi.EtsMdiDocument;

/**
 * Fenster eines Dokuments im Hauptfenster.
 */
public interface MdiChild
{
	MdiChildInfo getChildInfo();

	Object getDocument();

	void setDocument(EtsMdiDocument doc);

	/** Zeigt die Daten des Dokuments neu an. */
	void refreshViewData();
}
