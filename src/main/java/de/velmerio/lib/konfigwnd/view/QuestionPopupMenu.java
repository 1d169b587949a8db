package de.velmerio.lib.konfigwnd.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.model.BaseTableVectorModel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Kontextmenue einer Tabellenansicht: sind markierte Zellen bearbeitbar und
 * Fragen derselben Art (dieselben Antworten bzw. alle Ja/Nein), bietet es
 * deren Antworten an; die gewaehlte gilt fuer alle markierten Zellen.
 */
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

	/** Baut das Menue fuer die aktuelle Markierung und zeigt es an. */
	public void processMouseEvent(MouseEvent e)
	{
		int[] rows = panel.getSelectedRows();
		int[] cols = getSelectedColumns();
		if ((rows.length == 0) || (cols.length == 0))
			return;
		popup = new JPopupMenu();
		if (checkColumnEditable(cols) && checkQuestAnsers(cols, rows))
			addQuestionEntries(popup, panel.getCell(rows[0], cols[0]), true);
		if (popup.getComponentCount() > 0)
			showPopup(e, popup);
	}

	/** Die markierten Spalten, fuer die das Menue gilt. */
	protected int[] getSelectedColumns()
	{
		return panel.getSelectedColumns();
	}

	/** true, wenn alle Spalten bearbeitbar sind. */
	protected boolean checkColumnEditable(int[] cols)
	{
		for (int i = 0; i < cols.length; i++)
			if ((cols[i] >= panel.colEditable.length) || !panel.colEditable[cols[i]])
				return false;
		return true;
	}

	/**
	 * true, wenn alle Zellen (Datenzeilen rows, Spalten cols) Auswahlfragen mit
	 * denselben Antworttexten oder alle Ja/Nein-Fragen sind.
	 */
	protected boolean checkQuestAnsers(int[] cols, int[] rows)
	{
		Question first = null;
		for (int i = 0; i < rows.length; i++)
			for (int k = 0; k < cols.length; k++)
			{
				Question q = panel.getCell(rows[i], cols[k]);
				if ((q == null) || !(BaseTableVectorModel.isBoolQuestion(q) || BaseTableVectorModel.isChoiceQuestion(q)))
					return false;
				if (first == null)
					first = q;
				else if (!sameAnswers(first, q))
					return false;
			}
		return first != null;
	}

	private static boolean sameAnswers(Question a, Question b)
	{
		if (BaseTableVectorModel.isBoolQuestion(a) || BaseTableVectorModel.isBoolQuestion(b))
			return BaseTableVectorModel.isBoolQuestion(a) && BaseTableVectorModel.isBoolQuestion(b);
		if (a.getAnswerCount() != b.getAnswerCount())
			return false;
		for (int i = 0; i < a.getAnswerCount(); i++)
			if (!String.valueOf(a.getAnswerAt(i).getText()).equals(String.valueOf(b.getAnswerAt(i).getText())))
				return false;
		return true;
	}

	/**
	 * Ein Eintrag je Antwort von q (Ja und Nein fuer eine Ja/Nein-Frage); die
	 * Wahl gilt fuer alle markierten Zellen (all) oder nur fuer die erste.
	 */
	protected void addQuestionEntries(JPopupMenu menu, Question q, boolean all)
	{
		int[] rows = panel.table.getSelectedRows();
		int[] cols = getSelectedColumns();
		if (!all)
		{
			rows = new int[] { rows[0] };
			cols = new int[] { cols[0] };
		}
		if (BaseTableVectorModel.isBoolQuestion(q))
		{
			addEntry(menu, ResUtil.ReadString(AppGlobals.appResource, "PopupJaText"), rows, cols, -1);
			addEntry(menu, ResUtil.ReadString(AppGlobals.appResource, "PopupNeinText"), rows, cols, -2);
		}
		else
			for (int i = 0; i < q.getAnswerCount(); i++)
				addEntry(menu, q.getAnswerAt(i).getText(), rows, cols, i);
	}

	/** answer: Index der Antwort, -1 Ja, -2 Nein. */
	private void addEntry(JPopupMenu menu, String text, final int[] rows, final int[] cols, final int answer)
	{
		item = new JMenuItem(text);
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (answer < 0)
					panel.SetBoolWert(rows, cols, answer == -1);
				else
					panel.SetComboWert(rows, cols, answer);
			}
		});
		menu.add(item);
	}

	protected void showPopup(MouseEvent e, JPopupMenu menu)
	{
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
