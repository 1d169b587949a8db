package de.velmerio.lib.database;

/**
 * Element, das einem Pool folgt.
 */
public interface PoolEntry
{
}
