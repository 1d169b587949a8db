package de.velmerio.lib.etsmdi;

/**
 * Beschreibung einer Ansicht eines Dokuments.
 */
public interface ViewInfo
{
}
