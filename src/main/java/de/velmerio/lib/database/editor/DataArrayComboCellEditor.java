/*
 * Combo cell editor that, before each edit, points its filtered model at the filter row of the
 * edited table row, so each row can offer its own subset of answers.
 */
package de.velmerio.lib.database.editor;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;

import de.velmerio.lib.database.model.FilteredArrayDataComboModel;

/**
 * Auswahleditor, der die Filterzeile der bearbeiteten Tabellenzeile waehlt.
 */
public class DataArrayComboCellEditor extends DataComboCellEditor
{
	public DataArrayComboCellEditor(JComboBox box, FilteredArrayDataComboModel model)
	{
		super(box, model);
	}

	/**
	 * With a checker the view row is mapped to a model row first, so a sorted view still picks the
	 * right filter; the filter is set before the base editor loads the cell's question.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		((FilteredArrayDataComboModel) model).setFilterRow((checker == null) ? row : checker.getModelRow(row));
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
}
