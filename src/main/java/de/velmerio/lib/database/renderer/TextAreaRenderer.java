package de.velmerio.lib.database.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** PLATZHALTER */
public class TextAreaRenderer extends DefaultTableCellRenderer
{
	public TextAreaRenderer(String[] columnTexts)
	{
	}
}
