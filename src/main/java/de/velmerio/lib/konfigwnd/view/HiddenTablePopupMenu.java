package de.velmerio.lib.konfigwnd.view;

/** PLATZHALTER */
public class HiddenTablePopupMenu extends QuestionPopupMenu
{
	public HiddenTablePopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}
}
