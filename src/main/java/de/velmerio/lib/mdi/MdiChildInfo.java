package de.velmerio.lib.mdi;

/**
 * Beschreibung einer Art von Dokumentfenstern, die solche Fenster erzeugt.
 */
public abstract class MdiChildInfo
{
	public abstract Object createChild();

	public abstract String getName();

	public String toString()
	{
		return getName();
	}
}
