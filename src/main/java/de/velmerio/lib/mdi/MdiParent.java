package de.velmerio.lib.mdi;

import java.beans.PropertyVetoException;

/**
 * Hauptfenster, das die Dokumentfenster haelt.
 */
public interface MdiParent
{
	void addChild(MdiChild child);

	void removeChild(MdiChild child) throws PropertyVetoException;

	MdiChild getActiveChild();

	void childIsActive(MdiChild child, boolean active);
}
