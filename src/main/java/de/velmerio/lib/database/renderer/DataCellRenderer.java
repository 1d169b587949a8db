/*
 * Table cell renderer that lets the default renderer work out colors, font and border for
 * selection and focus, then copies them onto a label supplied by the caller, whose text is the
 * cell's answer text from BaseTableVectorModel.cellText.
 */
package de.velmerio.lib.database.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import de.velmerio.lib.database.model.BaseTableVectorModel;

/**
 * Zeigt eine Zelle mit dem Text der gewaehlten Antwort ihrer Frage im
 * uebergebenen Label (rendererComponent), in den Farben der Tabelle.
 */
public class DataCellRenderer extends DefaultTableCellRenderer
{
	protected JLabel rendererComponent;

	public DataCellRenderer(JLabel label)
	{
		rendererComponent = label;
		// Opaque so the copied background is actually painted.
		rendererComponent.setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column)
	{
		// Called for its side effects: it sets this renderer's colors, font and border and,
		// through the overridden setValue, the label's text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		rendererComponent.setBackground(getBackground());
		rendererComponent.setForeground(getForeground());
		rendererComponent.setFont(getFont());
		rendererComponent.setBorder(getBorder());
		return rendererComponent;
	}

	protected void setValue(Object value)
	{
		// The null check covers any call made before the constructor assigned the label.
		if (rendererComponent != null)
			rendererComponent.setText(BaseTableVectorModel.cellText(value));
	}
}
