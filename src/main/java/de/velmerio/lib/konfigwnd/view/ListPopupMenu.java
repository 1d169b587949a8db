package de.velmerio.lib.konfigwnd.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import de.velmerio.lib.database.ListQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Kontextmenue einer Liste: "Zeile loeschen" fuer die markierten Zeilen, dazu
 * die Antworten der markierten Zellen wie im QuestionPopupMenu.
 */
public class ListPopupMenu extends QuestionPopupMenu
{
	protected String zeileLoeschen = ResUtil.ReadString(AppGlobals.appResource, "PopupZeileLoeschenText");

	public ListPopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}

	public void processMouseEvent(MouseEvent e)
	{
		int[] rows = panel.getSelectedRows();
		int[] cols = getSelectedColumns();
		if (rows.length == 0)
			return;
		popup = new JPopupMenu();
		item = new JMenuItem(zeileLoeschen);
		item.addActionListener(new DeleteRowAction(this));
		popup.add(item);
		if ((cols.length > 0) && checkColumnEditable(cols) && checkQuestAnsers(cols, rows))
		{
			popup.addSeparator();
			addQuestionEntries(popup, panel.getCell(rows[0], cols[0]), true);
		}
		showPopup(e, popup);
	}

	/**
	 * Loescht die markierten Zeilen: aus einer Liste die Zeile, sonst das
	 * Element des Pools, dem die Zeilen folgen; dann wird die Ansicht neu gezeigt.
	 */
	protected void deleteSelectedRows()
	{
		int[] rows = panel.getSelectedRows();
		Arrays.sort(rows);
		Pool pool = panel.getQuestionPool();
		for (int i = rows.length - 1; i >= 0; i--)
			if (panel.quest instanceof ListQuestion)
				panel.quest.getKnowledgeBase().removeSubQuestionAt(panel.quest, rows[i]);
			else if ((pool != null) && (rows[i] < pool.size()))
				pool.deleteElementAt(rows[i]);
		panel.refreshView();
	}

	/** Aktion "Zeile loeschen" des Menues. */
	public static class DeleteRowAction implements ActionListener
	{
		protected ListPopupMenu menu;

		public DeleteRowAction(ListPopupMenu menu)
		{
			this.menu = menu;
		}

		public void actionPerformed(ActionEvent e)
		{
			menu.deleteSelectedRows();
		}
	}
}
