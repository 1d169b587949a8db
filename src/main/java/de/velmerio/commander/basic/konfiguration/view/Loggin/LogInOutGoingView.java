package de.velmerio.commander.basic.konfiguration.view.Loggin;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/**
 * Tabelle der gehenden Gruppen-Logins; LogInInComingOutGoingView gleicht ihre
 * Spaltenbreiten und ihren Rollbereich mit der kommenden Tabelle ab.
 */
public class LogInOutGoingView extends QuestionTablePanel
{
	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	/** Breite der festen Spalten (Zeilenkoepfe), 0 ohne. */
	public int getFixedTableWidth()
	{
		return (fixedTable == null) ? 0 : fixedTable.getPreferredScrollableViewportSize().width;
	}

	public void setFixedTableWidth(int width)
	{
		if (fixedTable == null)
			return;
		fixedTable.setPreferredScrollableViewportSize(new Dimension(width, 0));
		scrollPane.revalidate();
	}

	public int getTableColumnWidth(int column)
	{
		return table.getColumnModel().getColumn(column).getWidth();
	}

	public void setTableColumnWidth(int column, int width)
	{
		TableColumn c = table.getColumnModel().getColumn(column);
		c.setPreferredWidth(width);
		c.setWidth(width);
	}
}
