package de.velmerio.lib.database.model;

/** PLATZHALTER */
public class FilteredArrayDataComboModel extends DataComboModel
{
	public void setFilterArray(boolean[][] filter)
	{
	}

	public void setForbiddenValues(String[] values)
	{
	}
}
