package de.velmerio.lib.database.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.text.Document;

import de.velmerio.lib.database.model.DataComboModel;

/** PLATZHALTER */
public class EditableDataComboCellEditor extends DataComboCellEditor implements ActionListener
{
	protected Document textFieldDoc;

	public EditableDataComboCellEditor(JComboBox box, DataComboModel model, Document doc)
	{
		super(box, model);
		textFieldDoc = doc;
	}

	public void actionPerformed(ActionEvent e)
	{
	}
}
