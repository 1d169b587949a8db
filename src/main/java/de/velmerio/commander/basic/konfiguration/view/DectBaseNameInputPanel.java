package de.velmerio.commander.basic.konfiguration.view;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
class DectBaseNameInputPanel extends JPanel
{
	DectBaseNameInputPanel(Question baseNameQuest, JTabbedPane tabs, int tabIndex, Question mainQuest,
		QuestionTableDectSerialNrPanel serialPanel, Question tableQuest, int firstEditable, int slot,
		int portsPerSlot, int sPort)
	{
	}
}
