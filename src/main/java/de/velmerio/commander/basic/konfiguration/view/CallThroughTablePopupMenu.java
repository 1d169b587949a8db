package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/** PLATZHALTER */
class CallThroughTablePopupMenu extends QuestionPopupMenu
{
	CallThroughTablePopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}
}
