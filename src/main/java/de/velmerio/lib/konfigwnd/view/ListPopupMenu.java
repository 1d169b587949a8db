package de.velmerio.lib.konfigwnd.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class ListPopupMenu extends QuestionPopupMenu
{
	protected String zeileLoeschen;

	public ListPopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}

	protected boolean checkColumnEditable(int[] cols)
	{
		return false;
	}

	protected boolean checkQuestAnsers(int[] cols, int[] rows)
	{
		return false;
	}

	protected void addQuestionEntries(JPopupMenu menu, Question q, boolean all)
	{
	}

	protected void showPopup(MouseEvent e, JPopupMenu menu)
	{
	}

	public class DeleteRowAction implements ActionListener
	{
		public DeleteRowAction(ListPopupMenu menu)
		{
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}
}
