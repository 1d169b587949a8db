package de.velmerio.commander.basic.konfiguration.view.Loggin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import de.velmerio.commander.basic.konfiguration.view.LogInInComingOutGoingView;

/** PLATZHALTER */
public class InnerPropertyChangeListenerInComing implements PropertyChangeListener
{
	public InnerPropertyChangeListenerInComing(LogInInComingOutGoingView view, int column)
	{
	}

	public void propertyChange(PropertyChangeEvent e)
	{
	}
}
