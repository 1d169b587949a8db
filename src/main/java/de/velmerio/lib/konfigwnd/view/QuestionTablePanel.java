package de.velmerio.lib.konfigwnd.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import de.velmerio.lib.database.ListQuestion;
import de.velmerio.lib.database.MultiListQuestion;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.PoolQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.editor.DataComboCellEditor;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.database.model.BaseTableVectorModel;
import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.database.model.FixedColumnTableVectorModel;
import de.velmerio.lib.database.model.SortingModel;
import de.velmerio.lib.database.renderer.DataCellRenderer;
import de.velmerio.lib.database.renderer.TextAreaRenderer;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.ui.AuerComboBox;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

/**
 * Tabellenansicht einer Frage: eine Zeile je Unterfrage (die Zeilen einer
 * Liste, die Poolzeilen), ihre Zellen sind die Fragen mit Antworten darunter
 * (fillVector). Die Spalten vor der ersten bearbeitbaren Spalte sind feste
 * Zeilenkoepfe (fixTable) in einer eigenen Tabelle links; ein Klick auf ihren
 * Kopf sortiert die Zeilen. Eine Zeile mit eigenem Text, aber ohne Antwort
 * (eine Poolzeile), steht dann selbst vorn als Zeilenkopf. Das Modell von
 * table fuehrt alle Spalten (dort sind die festen ausgeblendet), so sind
 * Spaltennummern der Tabelle und des Zeilenvektors gleich. Eingaben gehen
 * sofort in die Antworten der Fragen.
 */
public class QuestionTablePanel implements BaseQuestionView
{
	public JTable table;

	/** Tabelle der festen Spalten, null ohne. */
	protected JTable fixedTable;

	protected JScrollPane scrollPane;

	/** Kind 0: Panel mit dem Erklaerungstext (dessen Kind 0), Kind 1: die Tabelle. */
	protected JPanel tablePanel;

	protected Question quest;

	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();

	protected EtsMdiDocument etsMdiDocument;

	protected boolean fixTable;

	protected int firstEditable;

	/** Zeilenvektoren der Zellfragen. */
	protected Vector rowsData = new Vector();

	/** Reihenfolge der Zeilen, bei festen Spalten gesetzt. */
	protected SortingModel dataSortingModel;

	protected boolean[] colEditable;

	/** Spaltenueberschriften. */
	protected String[] CalumText;

	protected String[] ToolTipText;

	protected TableColumnModel columnModel;

	protected QuestionPopupMenu popupMenu;

	public QuestionTablePanel()
	{
	}

	public void setDocument(EtsMdiDocument doc)
	{
		etsMdiDocument = doc;
	}

	public EtsMdiDocument getDocument()
	{
		return etsMdiDocument;
	}

	public ViewInfo getViewInfo()
	{
		return viewInfo;
	}

	public JPanel getQuestionPanel(Question q, int firstEditable)
	{
		quest = q;
		this.firstEditable = Math.max(0, firstEditable);
		if (q == null)
			return null;
		Help.getHelp().ExpandURL(q.getHelpUrl());
		fixTable = this.firstEditable > 0;
		dataSortingModel = fixTable ? new SortingModel() : null;
		rowsData = new Vector();
		int count = (q instanceof MultiQuestion) ? ((MultiQuestion) q).getQuestionCount() : 1;
		for (int i = 0; i < count; i++)
		{
			Question rowQuest = (q instanceof MultiQuestion) ? ((MultiQuestion) q).getQuestionAt(i) : q;
			Vector row = new Vector();
			if (fixTable && (rowQuest.getText() != null) && (rowQuest.getAnswerCount() == 0))
				row.addElement(rowQuest);
			fillVector(rowQuest, row);
			rowsData.addElement(row);
		}
		String[][] info = createColumnInfo();
		AbstractTableModel model = createModel(rowsData, info, fixTable, colEditable);
		if (model instanceof BaseTableVectorModel)
			((BaseTableVectorModel) model).setSortingModel(dataSortingModel);
		table = new JTable(model)
		{
			/** Eine Auswahl in einer Textspalte (Call Through in der MSN-Zuordnung) wird in ihrer eigenen Ansicht gesetzt. */
			public boolean isCellEditable(int row, int col)
			{
				Object cell = getValueAt(row, col);
				return super.isCellEditable(row, col) && !((cell instanceof Question)
					&& BaseTableVectorModel.isChoiceQuestion((Question) cell)
					&& BaseTableVectorModel.isTextQuestion(getColumnQuestion(convertColumnIndexToModel(col))));
			}
		};
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		table.getTableHeader().setReorderingAllowed(false);
		columnModel = table.getColumnModel();
		setRendererAndEditor();
		scrollPane = new JScrollPane(table);
		if (fixTable)
			createFixedTable(info);
		newTablePopup();
		MouseAdapter popupListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		};
		table.addMouseListener(popupListener);
		if (fixedTable != null)
			fixedTable.addMouseListener(popupListener);
		JTextArea text = new JTextAreaWithoutFocus();
		text.setText((q.getQuestionText() != null) ? q.getQuestionText() : q.getText());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		JPanel textPanel = new JPanel(new BorderLayout());
		textPanel.add(text, BorderLayout.CENTER);
		tablePanel = new JPanel(new BorderLayout(5, 5));
		tablePanel.add(textPanel, BorderLayout.NORTH);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		return tablePanel;
	}

	/** Spaltentexte, Tooltips und bearbeitbare Spalten aus den Zellen der ersten Zeilen. */
	private String[][] createColumnInfo()
	{
		int cols = 0;
		for (int i = 0; i < rowsData.size(); i++)
			cols = Math.max(cols, getRowAt(i).size());
		String[][] info = new String[cols][2];
		CalumText = new String[cols];
		ToolTipText = new String[cols];
		colEditable = new boolean[cols];
		for (int c = 0; c < cols; c++)
		{
			Question q = getColumnQuestion(c);
			String text = q.getText();
			if ((q instanceof ReferenzQuestion) && (text == null))
			{
				text = "";
				for (int i = 0; i < ((ReferenzQuestion) q).getRefQuestionCount(); i++)
					text += ((i > 0) ? " / " : "") + ((ReferenzQuestion) q).getRefQuestionAt(i).getText();
			}
			else if ((text == null) || (q.getAnswerCount() == 0))
				text = "";
			CalumText[c] = text;
			ToolTipText[c] = (q.getQuestionText() != null) ? q.getQuestionText() : text;
			colEditable[c] = c >= firstEditable;
			info[c][0] = text;
			info[c][1] = ToolTipText[c];
		}
		return info;
	}

	/** Die Frage der ersten Zeile, die Spalte col hat. */
	protected Question getColumnQuestion(int col)
	{
		for (int i = 0; i < rowsData.size(); i++)
			if (col < getRowAt(i).size())
				return (Question) getRowAt(i).elementAt(col);
		return null;
	}

	/** Baut die Tabelle der festen Spalten links und blendet sie in table aus. */
	private void createFixedTable(String[][] info)
	{
		int fix = Math.min(firstEditable, info.length);
		FixedColumnTableVectorModel model = createColumnTableModel(rowsData, info, fix);
		model.setSortingModel(dataSortingModel);
		fixedTable = new JTable(model);
		fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		fixedTable.setSelectionModel(table.getSelectionModel());
		fixedTable.getTableHeader().setReorderingAllowed(false);
		fixedTable.setFocusable(false);
		int width = 0;
		for (int c = 0; c < fix; c++)
		{
			TableColumn column = fixedTable.getColumnModel().getColumn(c);
			column.setCellRenderer(new DataCellRenderer(new JLabel()));
			setHeader(column, c, null);
			setColumnSize(column, c, true);
			width += column.getPreferredWidth();
			hideColumn(columnModel.getColumn(c));
		}
		fixedTable.setPreferredScrollableViewportSize(new java.awt.Dimension(width, 0));
		scrollPane.setRowHeaderView(fixedTable);
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, fixedTable.getTableHeader());
		fixedTable.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int col = fixedTable.columnAtPoint(e.getPoint());
				if ((col < 0) || ((table.isEditing()) && !table.getCellEditor().stopCellEditing()))
					return;
				dataSortingModel.sort(rowsData, fixedTable.convertColumnIndexToModel(col));
				refreshTable();
			}
		});
	}

	private static void hideColumn(TableColumn column)
	{
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
		column.setWidth(0);
		column.setResizable(false);
	}

	/** Laesst die Tabellen ihre Daten neu lesen. */
	protected void refreshTable()
	{
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
		if (fixedTable != null)
			((AbstractTableModel) fixedTable.getModel()).fireTableDataChanged();
	}

	/** Zeigt die Ansicht mit den aktuellen Daten neu (das Fenster baut sie neu auf). */
	protected void refreshView()
	{
		try
		{
			if (etsMdiDocument != null)
				etsMdiDocument.setViewInfo(viewInfo);
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
	}

	/** Rechtsklick: markiert die Zelle, falls noch nicht markiert (im Zeilenkopf nur die Zeile), und zeigt das Menue. */
	private void showPopup(MouseEvent e)
	{
		if (!e.isPopupTrigger() || (popupMenu == null))
			return;
		if (table.isEditing() && !table.getCellEditor().stopCellEditing())
			return;
		JTable source = (JTable) e.getComponent();
		int row = source.rowAtPoint(e.getPoint());
		int col = source.columnAtPoint(e.getPoint());
		if ((row >= 0) && (col >= 0) && !source.isCellSelected(row, col))
		{
			source.changeSelection(row, col, false, false);
			if (source == fixedTable)
				columnModel.getSelectionModel().clearSelection();
		}
		popupMenu.processMouseEvent(e);
	}

	public void clearReferenzes()
	{
		quest = null;
		rowsData = new Vector();
		table = null;
		fixedTable = null;
		scrollPane = null;
		tablePanel = null;
		columnModel = null;
		popupMenu = null;
		etsMdiDocument = null;
	}

	/** Beendet eine laufende Eingabe; false, wenn sie nicht gueltig ist. */
	public boolean saveToDoc()
	{
		if ((table != null) && table.isEditing())
			return table.getCellEditor().stopCellEditing();
		return true;
	}

	/** Die Datenzeile zur Zeile row der Tabelle. */
	protected int getModelRow(int row)
	{
		return (fixTable && (dataSortingModel != null)) ? dataSortingModel.getSortRow(row) : row;
	}

	/** Die markierten Zeilen (Zeilen von rowsData). */
	public int[] getSelectedRows()
	{
		int[] rows = (table == null) ? new int[0] : table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			rows[i] = getModelRow(rows[i]);
		return rows;
	}

	/** Die markierten sichtbaren Spalten (Stellen im Zeilenvektor). */
	public int[] getSelectedColumns()
	{
		int[] cols = (table == null) ? new int[0] : table.getSelectedColumns();
		Vector v = new Vector();
		for (int i = 0; i < cols.length; i++)
		{
			int c = table.convertColumnIndexToModel(cols[i]);
			if (!fixTable || (c >= firstEditable))
				v.addElement(Integer.valueOf(c));
		}
		int[] ret = new int[v.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = ((Integer) v.elementAt(i)).intValue();
		return ret;
	}

	/** Der Zeilenvektor der Datenzeile row. */
	public Vector getRowAt(int row)
	{
		return (Vector) rowsData.elementAt(row);
	}

	protected AbstractTableModel createModel(Vector rows, String[][] columns, boolean fixTable, boolean[] editable)
	{
		BaseTableVectorModel model = new BaseTableVectorModel(rows, columns, fixTable);
		model.setEditable(editable);
		return model;
	}

	protected FixedColumnTableVectorModel createColumnTableModel(Vector rows, String[][] columns, int fixColNum)
	{
		return new FixedColumnTableVectorModel(rows, columns, fixColNum);
	}

	/**
	 * Setzt Renderer und Editor jeder Spalte nach der Frage ihrer ersten Zeile:
	 * Ja/Nein als Kontrollkaestchen, Text als Textfeld, Auswahlen ueber
	 * setComboRendererEditor, alles andere nur zur Anzeige.
	 */
	protected void setRendererAndEditor()
	{
		for (int c = 0; c < columnModel.getColumnCount(); c++)
		{
			TableColumn column = columnModel.getColumn(c);
			int index = column.getModelIndex();
			Question q = getColumnQuestion(index);
			if (BaseTableVectorModel.isChoiceQuestion(q))
			{
				setComboRendererEditor(q, column, index);
				continue;
			}
			if (BaseTableVectorModel.isBoolQuestion(q))
			{
				BoolCell cell = new BoolCell();
				column.setCellRenderer(cell);
				column.setCellEditor(cell);
			}
			else
			{
				column.setCellRenderer(new DataCellRenderer(new JLabel()));
				if (BaseTableVectorModel.isTextQuestion(q))
					column.setCellEditor(new DefaultCellEditor(new JTextField()));
			}
			setHeader(column, index, null);
			setColumnSize(column, index, false);
		}
	}

	/** Kopf mit umbrochenem Spaltentext und Tooltip (auch fuer label). */
	private void setHeader(TableColumn column, int index, JLabel label)
	{
		column.setHeaderRenderer(new TextAreaRenderer(CalumText));
		if ((ToolTipText != null) && (ToolTipText[index] != null))
		{
			((DefaultTableCellRenderer) column.getHeaderRenderer()).setToolTipText(ToolTipText[index]);
			if (label != null)
				label.setToolTipText(ToolTipText[index]);
		}
	}

	/** Auswahlspalte: Auswahlfeld ueber die Antworten der Zellfrage. */
	protected void setComboRendererEditor(Question q, TableColumn column, int index)
	{
		DataComboModel model = new DataComboModel();
		model.setDataElement(q);
		DataComboCellEditor editor = new DataComboCellEditor(new AuerComboBox(model), model);
		editor.setCheckInterface(new TableCellChecker(this));
		column.setCellEditor(editor);
		JLabel label = new JLabel();
		column.setCellRenderer(new DataCellRenderer(label));
		setHeader(column, index, label);
		setColumnSize(column, index, false);
	}

	/** Breite nach Kopf und Inhalt; fixed fuer die festen Spalten. */
	protected void setColumnSize(TableColumn column, int index, boolean fixed)
	{
		FontMetrics fm = table.getFontMetrics(table.getFont());
		int width = Math.min(fm.stringWidth((CalumText == null) ? "" : CalumText[index]), fixed ? 200 : 100) + 16;
		for (int i = 0; (i < rowsData.size()) && (i < 100); i++)
			if (index < getRowAt(i).size())
				width = Math.max(width, fm.stringWidth(BaseTableVectorModel.cellText(getRowAt(i).elementAt(index))) + 24);
		width = Math.max(fixed ? 80 : 60, Math.min(width, fixed ? 220 : 180));
		column.setPreferredWidth(width);
		column.setWidth(width);
	}

	/** Setzt die Ja/Nein-Antworten der Zellen (Tabellenzeilen rows, Spalten cols). */
	protected void SetBoolWert(int[] rows, int[] cols, boolean value)
	{
		for (int i = 0; i < rows.length; i++)
			for (int k = 0; k < cols.length; k++)
			{
				Question q = getCell(getModelRow(rows[i]), cols[k]);
				if ((q != null) && BaseTableVectorModel.isBoolQuestion(q))
					((BoolAnswer) q.getAnswer()).setValue(value);
			}
		refreshTable();
	}

	/** Setzt die Antwort mit dem Index answer in den Zellen (Tabellenzeilen rows, Spalten cols). */
	protected void SetComboWert(int[] rows, int[] cols, int answer)
	{
		for (int i = 0; i < rows.length; i++)
			for (int k = 0; k < cols.length; k++)
			{
				Question q = getCell(getModelRow(rows[i]), cols[k]);
				if ((q != null) && (answer < q.getAnswerCount()))
					q.setAnswer(q.getAnswerAt(answer));
			}
		refreshTable();
	}

	/** Die Frage der Zelle (Datenzeile row, Spalte col), null ohne. */
	protected Question getCell(int row, int col)
	{
		Vector cells = getRowAt(row);
		return ((col < cells.size()) && (cells.elementAt(col) instanceof Question)) ? (Question) cells.elementAt(col) : null;
	}

	/**
	 * Listen und Zeilen, die die Elemente eines veraenderlichen Pools selbst
	 * zeigen, bekommen das Menue mit "Zeile loeschen".
	 */
	protected QuestionPopupMenu createPopupMenu(QuestionTablePanel panel)
	{
		if ((quest instanceof ListQuestion) || showsPoolElements())
			return new ListPopupMenu(panel);
		return new QuestionPopupMenu(panel);
	}

	/** true, wenn die erste Zeile das erste Element des veraenderlichen Pools oder eine seiner Fragen enthaelt. */
	private boolean showsPoolElements()
	{
		Pool pool = getQuestionPool();
		if ((pool == null) || !pool.isVariable() || pool.isEmpty() || rowsData.isEmpty())
			return false;
		Object el = pool.elementAt(0);
		if (getRowAt(0).contains(el))
			return true;
		for (int i = 0; (el instanceof ReferenzQuestion) && (i < ((ReferenzQuestion) el).getRefQuestionCount()); i++)
			if (getRowAt(0).contains(((ReferenzQuestion) el).getRefQuestionAt(i)))
				return true;
		return false;
	}

	protected void newTablePopup()
	{
		popupMenu = createPopupMenu(this);
	}

	/** Der Pool, dessen Elemente die Zeilen einer PoolMultiQuestion sind; sonst null. */
	protected Pool getQuestionPool()
	{
		if (!(quest instanceof PoolMultiQuestion) || (quest.getInfo().Pool == null))
			return null;
		String index = quest.getIndex();
		try
		{
			if (quest.getInfo().isTyp(ElementInfo.INSTANCE) && (index != null))
				return quest.getKnowledgeBase().getPool(quest.getInfo().Pool, index.substring(index.lastIndexOf('_') + 1));
			return quest.getKnowledgeBase().getPool(quest.getInfo().Pool);
		}
		catch (LocalizedException e)
		{
			return null;
		}
	}

	/**
	 * Haengt die Zellen unter q an result: q selbst, wenn es Antworten hat,
	 * dann die Unterfragen einer MultiQuestion (nicht die einer
	 * MultiListQuestion, deren Auswahl die Zelle ist) und die Fragen einer
	 * Referenz, die die Zeile beginnt (sonst zeigt sie nur deren Antworten).
	 */
	protected void fillVector(Question q, Vector result)
	{
		boolean rowHead = (q instanceof ReferenzQuestion) && result.isEmpty();
		if ((q.getAnswerCount() > 0) || (q instanceof PoolQuestion))
			result.addElement(q);
		if (((q instanceof MultiQuestion) && !(q instanceof MultiListQuestion)) || rowHead)
			for (Enumeration e = getSubQuestEnumerator(q); e.hasMoreElements();)
				fillVector((Question) e.nextElement(), result);
	}

	/** Die Unterfragen einer MultiQuestion bzw. die Fragen einer Referenz. */
	protected Enumeration getSubQuestEnumerator(Question q)
	{
		Vector v = new Vector();
		if (q instanceof ReferenzQuestion)
			for (int i = 0; i < ((ReferenzQuestion) q).getRefQuestionCount(); i++)
				v.addElement(((ReferenzQuestion) q).getRefQuestionAt(i));
		else if (q instanceof MultiQuestion)
			for (int i = 0; i < ((MultiQuestion) q).getQuestionCount(); i++)
				v.addElement(((MultiQuestion) q).getQuestionAt(i));
		return v.elements();
	}

	/** Kontrollkaestchen als Renderer und Editor (Doppelklick) einer Ja/Nein-Spalte. */
	static class BoolCell extends DefaultCellEditor implements TableCellRenderer
	{
		private JCheckBox renderBox = new JCheckBox();

		BoolCell()
		{
			super(new JCheckBox());
			setClickCountToStart(2);
			((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
			renderBox.setHorizontalAlignment(SwingConstants.CENTER);
		}

		private static Boolean value(Object cell)
		{
			return Boolean.valueOf((cell instanceof Question) && (((Question) cell).getAnswer() instanceof BoolAnswer)
				&& ((BoolAnswer) ((Question) cell).getAnswer()).getValue());
		}

		public Component getTableCellEditorComponent(JTable t, Object cell, boolean selected, int row, int col)
		{
			return super.getTableCellEditorComponent(t, value(cell), selected, row, col);
		}

		public Component getTableCellRendererComponent(JTable t, Object cell, boolean selected, boolean focus, int row,
			int col)
		{
			renderBox.setSelected(value(cell).booleanValue());
			renderBox.setEnabled(cell != null);
			renderBox.setBackground(selected ? t.getSelectionBackground() : t.getBackground());
			return renderBox;
		}
	}

	/**
	 * Prueft fuer die Editoren, ob eine Zelle bearbeitet werden darf: ihre
	 * Spalte ist bearbeitbar und ihre Frage hat eine Antwort.
	 */
	public static class TableCellChecker
	{
		protected QuestionTablePanel panel;

		public TableCellChecker(QuestionTablePanel panel)
		{
			this.panel = panel;
		}

		/** row und column sind Zeile und Spalte der Tabelle. */
		public boolean isCellEditable(int row, int column)
		{
			int col = panel.table.convertColumnIndexToModel(column);
			return (col >= 0) && (col < panel.colEditable.length) && panel.colEditable[col]
				&& panel.table.getModel().isCellEditable(row, col);
		}

		/** Die Datenzeile zur Zeile row der Tabelle. */
		public int getModelRow(int row)
		{
			return panel.getModelRow(row);
		}
	}
}
