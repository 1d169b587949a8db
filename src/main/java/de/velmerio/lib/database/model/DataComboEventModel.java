package de.velmerio.lib.database.model;

import javax.swing.event.ChangeListener;

/** PLATZHALTER */
public class DataComboEventModel extends DataComboModel
{
	public void addChangeListener(ChangeListener l)
	{
	}
}
