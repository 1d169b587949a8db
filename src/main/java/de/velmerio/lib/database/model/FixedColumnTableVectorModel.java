package de.velmerio.lib.database.model;

import java.util.Vector;

/**
 * Modell der festen Spalten (Zeilenkoepfe) einer Tabelle: die ersten
 * fixColNum Zellen jedes Zeilenvektors, nicht bearbeitbar, in der
 * Reihenfolge der Sortierung.
 */
public class FixedColumnTableVectorModel extends BaseTableVectorModel
{
	protected int fixColNum;

	public FixedColumnTableVectorModel(Vector rowData, String[][] tableInfo, int fixColNum)
	{
		super(rowData, tableInfo, true);
		this.fixColNum = fixColNum;
	}

	public int getColumnCount()
	{
		return fixColNum;
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
}
