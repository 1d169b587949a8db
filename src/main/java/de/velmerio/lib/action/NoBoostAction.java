package de.velmerio.lib.action;

import java.awt.event.ActionEvent;

/**
 * Menueeintrag einer Funktion, die dieses Programm nicht bietet; er wird
 * gesperrt angezeigt.
 */
public class NoBoostAction extends EtsAction
{
	public void actionPerformed(ActionEvent e)
	{
	}
}
