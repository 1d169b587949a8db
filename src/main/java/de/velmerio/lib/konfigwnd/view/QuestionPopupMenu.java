package de.velmerio.lib.konfigwnd.view;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** PLATZHALTER */
public class QuestionPopupMenu
{
	protected QuestionTablePanel panel;

	protected JPopupMenu popup;

	protected JMenuItem item;

	public QuestionPopupMenu()
	{
	}

	public QuestionPopupMenu(QuestionTablePanel panel)
	{
		this.panel = panel;
	}

	public void processMouseEvent(MouseEvent e)
	{
	}
}
