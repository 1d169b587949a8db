/*
 * Scroll pane around one view whose vertical bar moves 16 pixels per unit step, for arrow clicks
 * and wheel turns.
 */
package de.velmerio.lib.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Rollbereich der Konfigurationsansichten.
 */
public class BaseScrollPane extends JScrollPane
{
	public BaseScrollPane(Component view)
	{
		super(view);
		getVerticalScrollBar().setUnitIncrement(16);
	}
}
