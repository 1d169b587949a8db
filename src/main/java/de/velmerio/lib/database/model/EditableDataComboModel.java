package de.velmerio.lib.database.model;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class EditableDataComboModel extends DataComboModel
{
	public EditableDataComboModel(Question q)
	{
		setDataElement(q);
	}
}
