package de.velmerio.commander.basic.konfiguration.view;

import javax.swing.JPanel;

import de.velmerio.lib.database.Question;

/**
 * Seriennummerntabelle, deren Pruefung vom Typ der DECT-Basis abhaengt (Index der Antwort
 * der Typfrage der Basis): 0 zwoelf Ziffern mit Pruefziffer, 1 zehn Zeichen.
 */
interface DectBaseTypeInterface
{
	void setDectBaseType(int dectBaseType);

	/** Baut die Tabelle fuer eine Basis des Typs dectBaseType. */
	JPanel getQuestionPanel(Question question, int index, int dectBaseType);
}
