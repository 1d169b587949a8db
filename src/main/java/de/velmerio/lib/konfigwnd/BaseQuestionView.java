package de.velmerio.lib.konfigwnd;

import javax.swing.JPanel;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;

/**
 * Ansicht einer Frage im Konfigurationsfenster.
 */
public interface BaseQuestionView
{
	void setDocument(EtsMdiDocument doc);

	EtsMdiDocument getDocument();

	ViewInfo getViewInfo();

	/** Baut die Oberflaeche der Frage; firstEditable ist die erste bearbeitbare Spalte. */
	JPanel getQuestionPanel(Question quest, int firstEditable);

	/** Gibt Dokument und Fragen frei, wenn die Ansicht verlassen wird. */
	void clearReferenzes();

	/** Uebernimmt die Eingaben in das Dokument; false, wenn sie nicht gueltig sind. */
	boolean saveToDoc();
}
