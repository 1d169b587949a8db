package de.velmerio.commander.basic.konfiguration.view;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/**
 * Kontextmenue der Call-Through-Tabelle: bietet von den Antworten der
 * markierten Zellen nur die an, die ihr gefiltertes Auswahlfeld in jeder
 * markierten Zeile zeigt.
 */
class CallThroughTablePopupMenu extends QuestionPopupMenu
{
	CallThroughTablePopupMenu(QuestionTablePanel panel)
	{
		super(panel);
	}

	protected void addQuestionEntries(JPopupMenu menu, Question q, boolean all)
	{
		int first = menu.getComponentCount();
		super.addQuestionEntries(menu, q, all);
		// Eintrag first + i steht fuer Antwort i; von hinten entfernen
		for (int i = menu.getComponentCount() - first - 1; i >= 0; i--)
			if (!isOffered(panel.table, i))
				menu.remove(first + i);
	}

	/** true, wenn jede markierte Zelle Antwort i anbietet. */
	private static boolean isOffered(JTable table, int i)
	{
		int[] rows = table.getSelectedRows();
		int[] cols = table.getSelectedColumns();
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < cols.length; c++)
				if (!isOffered(table, rows[r], cols[c], i))
					return false;
		return true;
	}

	/** true, wenn das Auswahlfeld der Zelle (Zeile, Spalte der Tabelle) Antwort i ihrer Frage zeigt. */
	private static boolean isOffered(JTable table, int row, int col, int i)
	{
		TableCellEditor editor = table.getColumnModel().getColumn(col).getCellEditor();
		Object cell = table.getValueAt(row, col);
		if ((editor == null) || !(cell instanceof Question) || (i >= ((Question) cell).getAnswerCount()))
			return true;
		Component box = editor.getTableCellEditorComponent(table, cell, false, row, col);
		if (!(box instanceof JComboBox))
			return true;
		ComboBoxModel model = ((JComboBox) box).getModel();
		for (int k = 0; k < model.getSize(); k++)
			if (model.getElementAt(k) == ((Question) cell).getAnswerAt(i))
				return true;
		return false;
	}
}
