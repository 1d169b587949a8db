package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/** PLATZHALTER */
public class RufNrEingabeTablePanel extends QuestionTablePanel
{
	void ShowNewRufNrDialog()
	{
	}
}
