package de.velmerio.lib.database.editor;

import javax.swing.JComboBox;

import de.velmerio.lib.database.model.FilteredArrayDataComboModel;

/** PLATZHALTER */
public class DataArrayComboCellEditor extends DataComboCellEditor
{
	public DataArrayComboCellEditor(JComboBox box, FilteredArrayDataComboModel model)
	{
		super(box, model);
	}
}
