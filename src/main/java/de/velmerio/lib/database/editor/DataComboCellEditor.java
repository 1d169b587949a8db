package de.velmerio.lib.database.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/**
 * Zelleneditor fuer eine Auswahlfrage: das Auswahlfeld zeigt die Antworten
 * der Frage der Zelle; die gewaehlte Antwort gilt sofort und beendet die
 * Bearbeitung, die mit der Maus ein Doppelklick beginnt. Ein Pruefer (setCheckInterface) entscheidet vorher, ob die
 * Zelle bearbeitet werden darf.
 */
public class DataComboCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
	protected JComboBox box;

	protected DataComboModel model;

	protected QuestionTablePanel.TableCellChecker checker;

	/** Zeile und Spalte der bearbeiteten Zelle. */
	protected int row;

	protected int column;

	/** Wert der Zelle beim Beginn der Bearbeitung. */
	protected Object value;

	private boolean preparing;

	public DataComboCellEditor(JComboBox box, DataComboModel model)
	{
		this.box = box;
		this.model = model;
		box.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		// Das Feld meldet den zuletzt angemeldeten Listener zuerst: die schon angemeldeten
		// Listener der Ansicht (Pruefung einer Auswahl) laufen so vor dem Ende der Bearbeitung.
		ActionListener[] vorher = box.getActionListeners();
		for (int i = 0; i < vorher.length; i++)
			box.removeActionListener(vorher[i]);
		box.addActionListener(this);
		for (int i = 0; i < vorher.length; i++)
			box.addActionListener(vorher[i]);
	}

	public void setCheckInterface(QuestionTablePanel.TableCellChecker checker)
	{
		this.checker = checker;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.value = value;
		this.row = row;
		this.column = column;
		boolean allowed = (checker == null) || checker.isCellEditable(row, column);
		preparing = true;
		try
		{
			if (value instanceof Question)
				model.setDataElement(allowed ? (Question) value : null);
		}
		finally
		{
			preparing = false;
		}
		box.setEnabled(allowed);
		return box;
	}

	public boolean isCellEditable(EventObject e)
	{
		return !(e instanceof MouseEvent) || (((MouseEvent) e).getClickCount() >= 2);
	}

	/** Die Frage der Zelle; ihre Antwort ist bereits gesetzt. */
	public Object getCellEditorValue()
	{
		return value;
	}

	public boolean stopCellEditing()
	{
		if (box.isPopupVisible())
			box.setPopupVisible(false);
		return super.stopCellEditing();
	}

	/** Eine Auswahl im Feld beendet die Bearbeitung. */
	public void actionPerformed(ActionEvent e)
	{
		if (!preparing)
			stopCellEditing();
	}
}
