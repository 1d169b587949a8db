package de.velmerio.lib.database.model;

/** PLATZHALTER */
public class FilteredDataComboModel extends DataComboModel
{
	public void setFilter(boolean[] filter)
	{
	}
}
