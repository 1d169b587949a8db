package de.velmerio.lib.konfigwnd.view;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.model.FixedColumnTableVectorModel;
import de.velmerio.lib.database.model.SortingModel;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;

/** PLATZHALTER */
public class QuestionTablePanel implements BaseQuestionView
{
	public JTable table;
	protected Question quest;
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();
	protected EtsMdiDocument etsMdiDocument;
	protected boolean fixTable;
	protected Vector rowsData = new Vector();
	protected SortingModel dataSortingModel;
	protected boolean[] colEditable;
	protected String[] CalumText;
	protected String[] ToolTipText;
	protected TableColumnModel columnModel;
	protected int firstEditable;
	protected JPanel tablePanel;

	protected QuestionTablePanel()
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
		return new JPanel();
	}

	public void clearReferenzes()
	{
	}

	public boolean saveToDoc()
	{
		return true;
	}

	public int[] getSelectedRows()
	{
		return new int[0];
	}

	public int[] getSelectedColumns()
	{
		return new int[0];
	}

	public Vector getRowAt(int row)
	{
		return (Vector) rowsData.elementAt(row);
	}

	protected AbstractTableModel createModel(Vector rows, String[][] columns, boolean fixTable, boolean[] editable)
	{
		return null;
	}

	protected FixedColumnTableVectorModel createColumnTableModel(Vector rows, String[][] columns, int fixColNum)
	{
		return null;
	}

	protected void setRendererAndEditor()
	{
	}

	protected void setComboRendererEditor(Question q, TableColumn column, int index)
	{
	}

	protected void SetBoolWert(int[] rows, int[] cols, boolean value)
	{
	}

	protected void SetComboWert(int[] rows, int[] cols, int answer)
	{
	}

	protected QuestionPopupMenu createPopupMenu(QuestionTablePanel panel)
	{
		return null;
	}

	protected void fillVector(Question q, Vector result)
	{
	}

	protected Enumeration getSubQuestEnumerator(Question q)
	{
		return new Vector().elements();
	}

	protected void newTablePopup()
	{
	}

	protected void setColumnSize(TableColumn column, int index, boolean fixed)
	{
	}

	public static class TableCellChecker
	{
		public TableCellChecker(QuestionTablePanel panel)
		{
		}
	}
}
