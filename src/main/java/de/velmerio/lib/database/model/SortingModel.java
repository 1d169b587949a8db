package de.velmerio.lib.database.model;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Reihenfolge der Zeilen einer sortierten Tabelle: ordnet jeder Zeile der
 * Ansicht die Zeile der Daten zu; unsortiert sind beide gleich.
 */
public class SortingModel
{
	protected int[] rows;

	protected int sortColumn = -1;

	protected boolean ascending;

	/** Die Datenzeile zur Zeile viewRow der Ansicht. */
	public int getSortRow(int viewRow)
	{
		return ((rows != null) && (viewRow >= 0) && (viewRow < rows.length)) ? rows[viewRow] : viewRow;
	}

	/**
	 * Sortiert die Zeilenvektoren nach dem Text ihrer Zelle col; ein weiterer
	 * Aufruf fuer dieselbe Spalte kehrt die Reihenfolge um.
	 */
	public void sort(Vector rowData, int col)
	{
		ascending = (col != sortColumn) || !ascending;
		sortColumn = col;
		Integer[] order = new Integer[rowData.size()];
		final String[] keys = new String[order.length];
		for (int i = 0; i < order.length; i++)
		{
			Vector row = (Vector) rowData.elementAt(i);
			order[i] = Integer.valueOf(i);
			keys[i] = (col < row.size()) ? BaseTableVectorModel.cellText(row.elementAt(col)) : "";
		}
		Arrays.sort(order, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int c = keys[((Integer) a).intValue()].compareToIgnoreCase(keys[((Integer) b).intValue()]);
				return ascending ? c : -c;
			}
		});
		rows = new int[order.length];
		for (int i = 0; i < order.length; i++)
			rows[i] = order[i].intValue();
	}
}
