package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;

/** PLATZHALTER */
class PopupHwPanel extends QuestionPopupMenu
{
	PopupHwPanel(Question q, HwCOMpactSelectionPanel owner)
	{
	}
}
