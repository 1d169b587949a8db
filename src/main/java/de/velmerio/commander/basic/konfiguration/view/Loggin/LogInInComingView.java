package de.velmerio.commander.basic.konfiguration.view.Loggin;

import javax.swing.JScrollPane;

import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/** PLATZHALTER */
public class LogInInComingView extends QuestionTablePanel
{
	public JScrollPane getScrollPane() { return null; }
	public int getFixedTableWidth() { return 0; }
	public void setFixedTableWidth(int w) {}
	public int getTableColumnWidth(int c) { return 0; }
	public void setTableColumnWidth(int c, int w) {}
}
