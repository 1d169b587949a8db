package de.velmerio.commander.basic.konfiguration.view.Loggin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import de.velmerio.commander.basic.konfiguration.view.LogInInComingOutGoingView;

/** PLATZHALTER */
public class InnerPropertyChangeListenerOutGoing implements PropertyChangeListener
{
	public InnerPropertyChangeListenerOutGoing(LogInInComingOutGoingView view, int column)
	{
	}

	public void propertyChange(PropertyChangeEvent e)
	{
	}
}
