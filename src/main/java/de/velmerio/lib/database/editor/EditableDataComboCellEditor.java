package de.velmerio.lib.database.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.Document;

import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.database.model.EditableDataComboModel;

/**
 * Editor mit editierbarem Auswahlfeld: der eingegebene Text (im Dokument
 * textFieldDoc) wird erst beim erfolgreichen Beenden der Text der Antwort.
 */
public class EditableDataComboCellEditor extends DataComboCellEditor implements ActionListener
{
	protected Document textFieldDoc;

	public EditableDataComboCellEditor(JComboBox box, DataComboModel model, Document doc)
	{
		super(box, model);
		textFieldDoc = doc;
		box.setEditable(true);
		if ((doc != null) && (box.getEditor().getEditorComponent() instanceof JTextField))
			((JTextField) box.getEditor().getEditorComponent()).setDocument(doc);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		setSupportedCharacterCode();
		box.getEditor().setItem(model.getSelectedItem());
		return c;
	}

	/** Setzt die im Feld erlaubten Zeichen, bevor es den Text der Zelle erhaelt; hier keine Einschraenkung. */
	public void setSupportedCharacterCode()
	{
	}

	/** Uebernimmt den eingegebenen Text in die Antwort und liefert die Frage der Zelle. */
	public Object getCellEditorValue()
	{
		if (box.isEnabled())
		{
			model.setSelectedItem(box.getEditor().getItem());
			((EditableDataComboModel) model).setAnswerText();
		}
		return super.getCellEditorValue();
	}

	/**
	 * Enter im Feld oder eine Wahl aus der Liste beendet die Bearbeitung, ein gesetzter Text
	 * oder das Verlassen des Feldes (das Feld hat den Fokus nicht mehr) nicht.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (("comboBoxEdited".equals(e.getActionCommand()) && box.getEditor().getEditorComponent().isFocusOwner())
			|| box.isPopupVisible())
			super.actionPerformed(e);
	}
}
