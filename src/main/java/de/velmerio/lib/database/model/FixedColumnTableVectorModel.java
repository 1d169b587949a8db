package de.velmerio.lib.database.model;

import java.util.Vector;

/** PLATZHALTER */
public class FixedColumnTableVectorModel extends BaseTableVectorModel
{
	public FixedColumnTableVectorModel(Vector rowData, String[][] tableInfo, int fixColNum)
	{
		super(rowData, tableInfo, false);
	}
}
