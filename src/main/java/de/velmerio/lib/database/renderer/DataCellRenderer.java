package de.velmerio.lib.database.renderer;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/** PLATZHALTER */
public class DataCellRenderer extends DefaultTableCellRenderer
{
	protected JLabel rendererComponent;

	public DataCellRenderer(JLabel label)
	{
		rendererComponent = label;
	}
}
