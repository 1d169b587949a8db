package de.velmerio.lib.database.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** PLATZHALTER */
public class BaseTableVectorModel extends AbstractTableModel
{
	protected Vector rowData;

	public BaseTableVectorModel(Vector rowData, String[][] tableInfo, boolean sortable)
	{
		this.rowData = rowData;
	}

	public int getRowCount()
	{
		return rowData.size();
	}

	public int getColumnCount()
	{
		return 0;
	}

	public Object getValueAt(int row, int col)
	{
		return null;
	}
}
