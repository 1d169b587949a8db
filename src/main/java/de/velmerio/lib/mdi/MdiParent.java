package de.velmerio.lib.mdi;

/**
 * Hauptfenster, das die Dokumentfenster haelt.
 */
public interface MdiParent
{
	void addChild(MdiChild child);

	void childIsActive(MdiChild child, boolean active);
}
