/*
 * Narrows the menu's selected columns to those whose table column is wider than zero. Hidden
 * columns then neither fail the editability and answer checks nor receive a chosen answer.
 */
package de.velmerio.lib.konfigwnd.view;

import java.util.Vector;

/**
 * Kontextmenue einer Tabelle mit ausgeblendeten Spalten (Breite 0): diese
 * zaehlen nicht zur Markierung.
 */
public class HiddenTablePopupMenu extends QuestionPopupMenu
{
	public HiddenTablePopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}

	protected int[] getSelectedColumns()
	{
		int[] cols = super.getSelectedColumns();
		Vector shown = new Vector();
		for (int i = 0; i < cols.length; i++)
			if (panel.table.getColumnModel().getColumn(panel.table.convertColumnIndexToView(cols[i])).getWidth() > 0)
				shown.addElement(Integer.valueOf(cols[i]));
		int[] ret = new int[shown.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = ((Integer) shown.elementAt(i)).intValue();
		return ret;
	}
}
