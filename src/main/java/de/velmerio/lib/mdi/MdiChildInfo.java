package de.velmerio.lib.mdi;

/**
 * Beschreibung einer Art von Dokumentfenstern, die solche Fenster erzeugt.
 */
public abstract class MdiChildInfo
{
	public abstract String getName();

	public String toString()
	{
		return getName();
	}
}
