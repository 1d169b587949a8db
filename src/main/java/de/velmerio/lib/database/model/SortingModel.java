package de.velmerio.lib.database.model;

/** PLATZHALTER */
public interface SortingModel
{
	int getSortRow(int viewRow);
}
