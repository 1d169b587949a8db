/*
 * Column header renderer that returns one reused, wrapping, read-only text area; its text is the
 * configured text for the column when one exists, otherwise the header value, and it is styled
 * like the table header.
 */
package de.velmerio.lib.database.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Spaltenkopf mit umbrochenem Text: der Text der Spalte (nach ihrer Nummer im
 * Modell) aus columnTexts, sonst der Spaltenname; der Tooltip des Renderers
 * gilt fuer den Kopf.
 */
public class TextAreaRenderer extends DefaultTableCellRenderer
{
	protected String[] columnTexts;

	protected JTextArea area = new JTextArea();

	public TextAreaRenderer(String[] columnTexts)
	{
		this.columnTexts = columnTexts;
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column)
	{
		// Texts are looked up by model column, so moved columns keep their text; e.g. view column
		// 0 showing model column 2 uses columnTexts[2]; a missing or null entry falls back to the
		// header value.
		int col = (table == null) ? column : table.convertColumnIndexToModel(column);
		String text = ((columnTexts != null) && (col >= 0) && (col < columnTexts.length)) ? columnTexts[col] : null;
		area.setText((text != null) ? text : ((value == null) ? "" : value.toString()));
		// Copies this renderer's tooltip so it shows over the header.
		area.setToolTipText(getToolTipText());
		area.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		area.setBackground(UIManager.getColor("TableHeader.background"));
		if (table != null)
		{
			int width = table.getColumnModel().getColumn(column).getWidth();
			// Columns narrower than 10 pixels show no text at all.
			if (width < 10)
				area.setText("");
			area.setFont(table.getTableHeader().getFont());
			// Sets the area to the column width (at least 1) with a very large height, so the text
			// wraps at the column's width.
			area.setSize(Math.max(1, width), Short.MAX_VALUE);
		}
		return area;
	}
}
