package de.velmerio.commander.basic.konfiguration.view;

/**
 * Seriennummerntabelle, deren Pruefung vom Typ der DECT-Basis abhaengt (Index der Antwort
 * der Typfrage der Basis): 0 zwoelf Ziffern mit Pruefziffer, 1 zehn Zeichen.
 */
interface DectBaseTypeInterface
{
	void setDectBaseType(int dectBaseType);
}
