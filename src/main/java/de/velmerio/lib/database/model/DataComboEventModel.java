/*
 * Combo model that also notifies registered ChangeListeners, but only when setting the selection
 * actually replaces the selected answer.
 */
package de.velmerio.lib.database.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Auswahlmodell, das jede geaenderte Auswahl als ChangeEvent meldet.
 */
public class DataComboEventModel extends DataComboModel
{
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	public void setSelectedItem(Object item)
	{
		Object old = getSelectedItem();
		super.setSelectedItem(item);
		// Compared by identity after the base call, so a rejected, non-answer or repeated
		// selection leaves the same object and sends no event.
		if (old == getSelectedItem())
			return;
		ChangeListener[] l = (ChangeListener[]) listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < l.length; i++)
			l[i].stateChanged(new ChangeEvent(this));
	}
}
