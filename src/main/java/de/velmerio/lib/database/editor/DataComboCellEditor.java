package de.velmerio.lib.database.editor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/** PLATZHALTER */
public class DataComboCellEditor extends AbstractCellEditor implements TableCellEditor
{
	protected JComboBox box;

	public DataComboCellEditor(JComboBox box, DataComboModel model)
	{
		this.box = box;
	}

	public void setCheckInterface(QuestionTablePanel.TableCellChecker checker)
	{
	}

	public Object getCellEditorValue()
	{
		return null;
	}

	public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c)
	{
		return box;
	}
}
