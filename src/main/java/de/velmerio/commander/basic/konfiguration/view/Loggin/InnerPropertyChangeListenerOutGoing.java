/*
 * Registered on one column of the outgoing table; each time that column's width changes, it asks
 * the view to copy the width, identified by column index, to the incoming table.
 */
package de.velmerio.commander.basic.konfiguration.view.Loggin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import de.velmerio.commander.basic.konfiguration.view.LogInInComingOutGoingView;

/**
 * Uebertraegt die Breite einer Spalte der gehenden Tabelle auf die kommende.
 */
public class InnerPropertyChangeListenerOutGoing implements PropertyChangeListener
{
	private LogInInComingOutGoingView view;

	private int column;

	public InnerPropertyChangeListenerOutGoing(LogInInComingOutGoingView view, int column)
	{
		this.view = view;
		this.column = column;
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		// Only the "width" property triggers the copy; every other column property, such as
		// preferredWidth, is ignored.
		if ("width".equals(e.getPropertyName()))
			view.equalsTableColumnsWidth(LogInInComingOutGoingView.OUTGOING, column);
	}
}
