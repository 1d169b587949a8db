package de.velmerio.lib.database.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiListQuestion;
import de.velmerio.lib.database.PoolQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;

/**
 * Tabellenmodell ueber Zeilenvektoren von Fragen: Zelle (z, s) ist die Frage
 * an Stelle s des Zeilenvektors z, tableInfo[s] = { Spaltentext, Tooltip }.
 * Ein eingegebener Wert wird die Antwort der Frage.
 */
public class BaseTableVectorModel extends AbstractTableModel
{
	protected Vector rowData;

	protected String[][] tableInfo;

	protected boolean sortable;

	/** Bearbeitbare Spalten, null fuer alle. */
	protected boolean[] editable;

	/** Reihenfolge der Zeilen, null ohne Sortierung. */
	protected SortingModel sorting;

	public BaseTableVectorModel(Vector rowData, String[][] tableInfo, boolean sortable)
	{
		this.rowData = rowData;
		this.tableInfo = tableInfo;
		this.sortable = sortable;
	}

	public void setEditable(boolean[] editable)
	{
		this.editable = editable;
	}

	public void setSortingModel(SortingModel sorting)
	{
		this.sorting = sorting;
	}

	public int getRowCount()
	{
		return rowData.size();
	}

	public int getColumnCount()
	{
		return tableInfo.length;
	}

	public String getColumnName(int col)
	{
		return tableInfo[col][0];
	}

	public Object getValueAt(int row, int col)
	{
		if (sortable && (sorting != null))
			row = sorting.getSortRow(row);
		Vector cells = (Vector) rowData.elementAt(row);
		return (col < cells.size()) ? cells.elementAt(col) : null;
	}

	public boolean isCellEditable(int row, int col)
	{
		Object cell = getValueAt(row, col);
		return ((editable == null) || ((col < editable.length) && editable[col]))
			&& (cell instanceof Question) && !(cell instanceof ReferenzQuestion)
			&& (((Question) cell).getAnswer() != null);
	}

	public void setValueAt(Object value, int row, int col)
	{
		Object cell = getValueAt(row, col);
		if ((cell instanceof Question) && (value != cell))
			setAnswerValue((Question) cell, value);
		fireTableRowsUpdated(row, row);
	}

	/** Setzt value (Antwort, Ja/Nein oder Text) als Antwort von q. */
	public static void setAnswerValue(Question q, Object value)
	{
		if (value instanceof Answer)
			q.setAnswer((Answer) value);
		else if (isBoolQuestion(q))
			((BoolAnswer) q.getAnswer()).setValue(String.valueOf(value));
		else if (isTextQuestion(q) && (value != null))
			q.getAnswer().setText(value.toString());
	}

	/** true fuer eine Frage mit Ja/Nein-Antwort. */
	public static boolean isBoolQuestion(Question q)
	{
		return !(q instanceof PoolQuestion) && (q.getAnswer() instanceof BoolAnswer);
	}

	/** true fuer eine Frage mit freiem Text als einziger Antwort. */
	public static boolean isTextQuestion(Question q)
	{
		return !(q instanceof PoolQuestion) && !(q instanceof MultiListQuestion) && !(q instanceof ReferenzQuestion)
			&& (q.getAnswerCount() == 1) && q.getAnswerAt(0).isTextAnswer();
	}

	/** true fuer eine Frage, die unter ihren Antworten waehlt. */
	public static boolean isChoiceQuestion(Question q)
	{
		return !(q instanceof ReferenzQuestion) && (q.getAnswerCount() > 0) && !isBoolQuestion(q)
			&& !isTextQuestion(q);
	}

	/**
	 * Text einer Zelle: die gewaehlte Antwort einer Frage, die Antworten einer
	 * Referenz mit " / " getrennt, der Text einer Frage ohne Antworten.
	 */
	public static String cellText(Object value)
	{
		if (!(value instanceof Question))
			return (value == null) ? "" : value.toString();
		Question q = (Question) value;
		if (q instanceof ReferenzQuestion)
		{
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < q.getAnswerCount(); i++)
			{
				Answer a = q.getAnswerAt(i);
				if ((a != null) && (a.getText() != null) && (a.getText().length() > 0))
					s.append((s.length() > 0) ? " / " : "").append(a.getText());
			}
			return s.toString();
		}
		Answer a = q.getAnswer();
		if (a == null)
			return ((q.getAnswerCount() == 0) && (q.getText() != null)) ? q.getText() : "";
		return (a.getText() == null) ? "" : a.getText();
	}
}
