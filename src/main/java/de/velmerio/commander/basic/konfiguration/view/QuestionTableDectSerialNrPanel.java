/*
 * Shows a table of DECT serial numbers that has only the rows picked by setParams, and checks each
 * entered serial before the edit is accepted. setParams must run before the table is built,
 * because both table models and the combo model read the row indices, device index and variant it
 * stores. getQuestionPanel then adds the built table to the shared tables vector. Each time the
 * combo model is asked for its size, it reloads the serial pool into allSerials and
 * matchingSerials. serialStatus reads those maps and scans every table in tables to colour cells
 * and to warn about misplaced or repeated serials. A tab-change listener keeps the user on the tab
 * while the open edit fails validation.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.database.DectCheckSum;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.editor.DataComboCellEditor;
import de.velmerio.lib.database.editor.EditableDataComboCellEditor;
import de.velmerio.lib.database.model.BaseTableVectorModel;
import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.database.model.EditableDataComboModel;
import de.velmerio.lib.database.model.FixedColumnTableVectorModel;
import de.velmerio.lib.database.renderer.DataCellRenderer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.DynamicViewInfo;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.ui.AuerComboBox;
import de.velmerio.lib.ui.BusyMessage;
import de.velmerio.lib.ui.textfield.document.LimitedDigitAndSternDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;

/**
 * Panel für ein Questionobjekt, dieses ist in der Tabellenansicht dargestellt.
 * Das ist speziell dafuer ausgelegt worden.
 */
public class QuestionTableDectSerialNrPanel extends QuestionTablePanel implements DectBaseTypeInterface {

	/**
	 * Ascending indices of the data rows to show. Despite the name, these select rows of rowsData:
	 * both table models and SetBoolWert map a view row through this array.
	 */
	private int[] selectedColumns = null;
	private int deviceIndex = 0;
	private int variant = 0;
	/**
	 * Serial text of every pool entry, filled by InnerComboBoxModel.loadSerials. Only the presence
	 * of a key is tested.
	 */
	private HashMap allSerials = new HashMap();
	/**
	 * Subset of the pool serials whose ident name ends with the current device and variant suffix.
	 */
	private HashMap matchingSerials = new HashMap();
	private TabChangeListener tabChangeListener;
	/**
	 * Tables whose rows serialStatus scans for duplicates. It must be non-null before
	 * getQuestionPanel runs, because that method adds to it.
	 */
	private Vector tables = null;
	/**
	 * 0 selects 13-character numeric serials with a check digit; other values select the
	 * 10-character format.
	 */
	private int dectBaseType = 0;
	public DataComboCellEditor dataComboCellEditor;

	/**
	 * Packs the boolean mask into an index array in two passes, first counting and then filling.
	 * Example: {true,false,true} gives count 2 and selectedColumns {0,2}, so view row 1 shows data
	 * row 2.
	 */
	public void setParams(boolean[] selectedColumns, int deviceIndex, int variant, Vector tables) {
		this.deviceIndex = deviceIndex;
		this.variant = variant;
		this.tables = tables;

		int count = 0;
		for (int i = 0; i < selectedColumns.length; i++) {
			if (selectedColumns[i])
				count++;
		}
		this.selectedColumns = new int[count];
		int index = 0;
		for (int i = 0; i < selectedColumns.length; i++) {
			if (selectedColumns[i])
				this.selectedColumns[index++] = i;
		}
	}

	/**
	 * The editable flags are not passed on; the model shows only the rows listed in
	 * selectedColumns.
	 */
	protected AbstractTableModel createModel(Vector rows, String[][] columns, boolean fixTable, boolean[] editable) {
		return new SelectedRowTableModel(rows, columns, fixTable, selectedColumns);
	}

	protected FixedColumnTableVectorModel createColumnTableModel(Vector rows, String[][] columns, int fixColNum) {
		return new InnerFixedTableModel(rows, columns, fixColNum, selectedColumns);
	}

	/**
	 * Commits an open cell edit. Returns false when the editor rejects the entry, and true when no
	 * cell is being edited.
	 */
	public boolean saveToDoc() {
		boolean ret = true;
		if (null != table) {
			TableCellEditor editor = table.getCellEditor();
			if (editor != null)
				ret = editor.stopCellEditing();
		}
		return ret;
	}

	/**
	 * Diese Methode setzt den Renderer für eine Spalte und den Editor
	 */
	protected void setRendererAndEditor() {
		super.setRendererAndEditor();
		// hide the second column
		TableColumn secondColumn = table.getColumn(table.getColumnName(1));
		// All four widths are set to zero because the minimum and maximum bounds would otherwise
		// keep the column visible.
		secondColumn.setWidth(0);
		secondColumn.setMaxWidth(0);
		secondColumn.setMinWidth(0);
		secondColumn.setPreferredWidth(0);
		secondColumn.setResizable(false);
		TableColumn firstColumn = table.getColumn(table.getColumnName(0));
		// The panel's first sub-question is itself a MultiQuestion. Its third entry feeds the
		// combo choices and its first entry is the value being edited.
		MultiQuestion question = (MultiQuestion) ((MultiQuestion) quest).getQuestionAt(0);
		DataComboModel model = new InnerComboBoxModel(question.getQuestionAt(2), deviceIndex, variant);
		model.setDataElement(question.getQuestionAt(0));
		AuerComboBox combo = new AuerComboBox(model);
		// Caps the editor text at 13 characters, the full length of a base-type-0 serial with its
		// check digit.
		Document doc = new LimitedDigitAndSternDocument(13);
		dataComboCellEditor = new InnerEditComboCellEditor(combo, model, doc);
		firstColumn.setCellEditor(dataComboCellEditor);
		firstColumn.setCellRenderer(new ColoredCellRenderer(new JLabel()));
		// Created only here, so getChangeListener returns null until setRendererAndEditor has run.
		tabChangeListener = new TabChangeListener(table);
	}

	public ChangeListener getChangeListener() {
		return tabChangeListener;
	}

	/**
	 * Jedes Panel beihaltet aber nur ein Question deshalb wird eine Methode
	 * vorbereitet die etwas derartiges abwickelt.
	 * 
	 * @param question
	 *          Eine Question die eingebaut werden Question wird.
	 * @param index
	 *          der Frage
	 * @return ein Panel das die Question beinhaltet.
	 */
	public JPanel getQuestionPanel(Question question, int index) {
		return getQuestionPanel(question, index, 0);
	}

	/**
	 * Stores the base type before the table is built, so the editor and renderer checks use it.
	 * The finished table joins the shared list used for duplicate checks across tables.
	 */
	public JPanel getQuestionPanel(Question question, int index, int dectBaseType) {
		this.dectBaseType = dectBaseType;
		JPanel panel = super.getQuestionPanel(question, index);
		tables.add(table);
		return panel;
	}
	
	public void setDectBaseType(int dectBaseType) {
		this.dectBaseType = dectBaseType;
	}

	public class InnerEditComboCellEditor extends EditableDataComboCellEditor {
		public InnerEditComboCellEditor(JComboBox combo, DataComboModel model, Document doc) {
			super(combo, model, doc);
		}

		/**
		 * Sets the characters the text field accepts: digits and the star for base type 0, and a
		 * wider printable set for other base types.
		 */
		public void setSupportedCharacterCode() {
			if (dectBaseType == 0) {
				((LimitedDigitAndSternDocument) textFieldDoc).setSupportedCharacterCode("0123456789*");
			} else {
				((LimitedDigitAndSternDocument) textFieldDoc).setSupportedCharacterCode(" !\"#$%&\'()*+,-./0123456789:;<=>? @ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_ `abcdefghijklmnopqrstuvwxyz{|}~");
			}
		}

		public void actionPerformed(ActionEvent ev) {
			super.actionPerformed(ev);
		}

		public void setFocusOnTextField() {
			// der Editor der ComboBox soll den Fokus haben, damit der Caret bereit ist
			box.getEditor().getEditorComponent().requestFocus();
		}

		/**
		 * Validates the editor text. On success, listeners are told that editing stopped. On
		 * failure the editor stays open, and a task queued on the event thread clears the
		 * selection and puts the caret back into the field.
		 */
		public boolean stopCellEditing() {
			boolean allRight = validateSerial(box.getEditor().getItem().toString());
			if (allRight) {
				fireEditingStopped();
			} else {
				SwingUtilities.invokeLater(new FocusSelectionRunnable(QuestionTableDectSerialNrPanel.this.table, this));
			}
			return allRight;
		}

		/**
		 * Returns true when the entry is accepted. An empty entry is accepted without checks.
		 * Base type 0 takes 12 digits, with the check digit appended, or 13 with a
		 * matching last digit. Other base types need exactly 10 characters.
		 */
		private boolean validateSerial(final String entry) {
			boolean accepted = true;
			String serial = entry;
			// The allowed character set is refreshed from the current dectBaseType on each
			// validation.
			setSupportedCharacterCode();
			if (!(serial == null || serial.length() == 0)) {
				if (dectBaseType == 0) {
					if (serial.length() == 12) {
						// append the computed check digit
						BusyMessage.showMessageTimeLimited(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource,
								"AppWindowTitle"), ResUtil.ReadString(AppGlobals.appResource, "PruefZiffBerechMsg"), 1000);
						// Example: a 12-digit entry gets the result of getCheckNr appended. Both
						// the combo and its editor are then set to the completed serial, so the
						// stored value has the full length.
						String check = DectCheckSum.getCheckNr(serial);
						serial = serial + check;
						box.setSelectedItem(serial);
						box.getEditor().setItem(serial);
						accepted = true;
					} else {
						if (serial.length() == 13) {
							// getCheckNr receives the whole 13-character entry, and its result
							// must equal the entry's last character.
							if (DectCheckSum.getCheckNr(serial).equals(serial.substring(12))) {
								accepted = true;
							} else {
								JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource,
										"DectSerialWrong"));
								accepted = false;
							}
						} else {
						JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource,
								"DectSerialLenWrong"));
						accepted = false;
						}
					}
				} else {
					// Base types other than 0 reject any length except 10.
					if (serial.length() != 10) {
						JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource,
								"DectSerialLenBase900Wrong"));
						accepted = false;
					}
				}
				// A misplaced, unlisted or repeated serial only produces a warning here; the entry
				// is still accepted.
				if (accepted)
					if (serialStatus(serial, QuestionTableDectSerialNrPanel.this.table,
							QuestionTableDectSerialNrPanel.this.table.getEditingRow()) == FAULT_SERIAL)
						JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource,
								"DectSerialMisplaced"));
			}
			return accepted;
		}
	}

	/**
	 * Queued after a rejected edit so it runs once the current event has finished. It clears the
	 * table selection and refocuses the combo's editor field.
	 */
	private class FocusSelectionRunnable implements Runnable {
		private InnerEditComboCellEditor cellEdit;
		private JTable table;

		public FocusSelectionRunnable(JTable table, InnerEditComboCellEditor cellEdit) {
			this.cellEdit = cellEdit;
			this.table = table;
		}

		public void run() {
			table.clearSelection();
			cellEdit.setFocusOnTextField();
		}
	}

	private class ColoredCellRenderer extends DataCellRenderer {
		public ColoredCellRenderer(JLabel label) {
			super(label);
		}

		/**
		 * Sets the background from serialStatus of the displayed text. Empty or valid serials get
		 * white, faults get red, and serials missing from the pool get light blue. The text is
		 * always black.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component componentOut = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (componentOut instanceof JLabel) {
				String serial = ((JLabel) componentOut).getText();
				switch (serialStatus(serial, table, row)) {
					case NO_SERIAL:
						componentOut.setBackground(Color.white);
						break;
					case FAULT_SERIAL:
						componentOut.setBackground(Color.red);
						break;
					case UNAVAILABLE_SERIAL:
						componentOut.setBackground(new Color(150, 150, 255));
						break;
				}
				componentOut.setForeground(Color.black);			
			}
			return componentOut;
		}
	}

	private class TabChangeListener implements ChangeListener {
		private JTable table;
		private int lastTabIndex = 0;

		public TabChangeListener(JTable table) {
			this.table = table;
		}

		public void stateChanged(ChangeEvent e) {
			// stop the table editor; stay on the tab if the entry is invalid
			if (table != null) {
				JTabbedPane tab = (JTabbedPane) e.getSource();
				// Row selection is cleared on every tab change, whether or not the change is
				// allowed.
				table.getSelectionModel().clearSelection();
				TableCellEditor cellEditor = table.getCellEditor();
				// Validation runs only on a real change of tab while an editor is open. The
				// setSelectedIndex revert fires this listener again, but the index then equals
				// lastTabIndex, so the else branch just records it.
				if (null != cellEditor && lastTabIndex != tab.getSelectedIndex()) {
					if (!cellEditor.stopCellEditing()) {
						tab.setSelectedIndex(lastTabIndex);
					} else {
						lastTabIndex = tab.getSelectedIndex();
					}
				} else {
					lastTabIndex = tab.getSelectedIndex();
				}
			}
		}
	}

	/**
	 * Combo model listing the pool serials for this panel's device slot and variant. It also
	 * refills the panel's shared serial maps.
	 */
	public class InnerComboBoxModel extends EditableDataComboModel {
		private ArrayList entries;
		private int device;
		private int variant;
		/**
		 * Lookup tables that map the device index to the slot number used in pool ident names. The
		 * table used depends on the knowledge base's device property.
		 */
		private final int[] devIndex = { 0, 1, 2, 3, 4, 5 };
		private final int[] doubleSigmaVar = { 2, 3, 3, 3, 3, 3 };
		private final int[] singleSigmaVar = { 2, 2, 2, 2, 2, 2 };

		/**
		 * index must be 0 to 5 to fit the arrays. Certain device values use the doubled table,
		 * others the single table (always 2), and all remaining values use the index itself.
		 * Example: with the doubled table, index 1 gives 3.
		 */
		public InnerComboBoxModel(Question question, int index, int variant) {
			super(question);
			String device = question.getKnowledgeBase().getString("Property_Device");
			if (device.equals("COMpact 4410"))
				this.device = doubleSigmaVar[index];
			else if (device.equals("COMpact 4406"))
				this.device = doubleSigmaVar[index];
			else if (device.equals("COMpact 2206") || device.equals("COMpact 2204") || device.startsWith("COMpact 2104.2"))
				this.device = singleSigmaVar[index];
			else
				this.device = devIndex[index];
			this.variant = variant;
		}

		/**
		 * Rebuilds entries and both shared maps on every call. If the pool lookup throws, the
		 * error is printed and all three stay empty. Example: with device 3 and variant 0 the
		 * suffix is _3_0, so only ident names ending that way are listed and marked as matching.
		 */
		private void loadSerials() {
			Pool pool = null;
			try {
				pool = this.itemList.getKnowledgeBase().getPool("DectSerialNumberFwPool");
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			String match = "_" + device + "_" + variant;
			allSerials.clear();
			matchingSerials.clear();
			entries = new ArrayList();
			if (pool != null) {
				for (int i = 0; i < pool.size(); i++) {
					String identName = ((Question) pool.elementAt(i)).getIdentName();
					String serial = ((Question) pool.elementAt(i)).getAnswer().getText();
					if (identName.endsWith(match)) {
						entries.add(serial);
						matchingSerials.put(serial, match);
					}
					allSerials.put(serial, match);
				}
			}
		}

		/**
		 * Reloading here keeps the list current whenever the combo asks for its size. getElementAt
		 * reads the entries filled by this call.
		 */
		public int getSize() {
			loadSerials();
			return entries.size();
		}

		public Object getElementAt(int ind) {
			return entries.get(ind);
		}

		/**
		 * String items are upper-cased before they are stored. The whole table is then repainted
		 * so the cell colours follow the new value.
		 */
		public void setSelectedItem(Object objectValue) {
			if (objectValue instanceof String) {
				objectValue = ((String) objectValue).toUpperCase();
			}
			super.setSelectedItem(objectValue);
			QuestionTableDectSerialNrPanel.this.table.updateUI();
		}
	}

	/**
	 * Status codes returned by serialStatus and mapped to colours by ColoredCellRenderer.
	 */
	private static final int NO_SERIAL = 0;
	private static final int UNAVAILABLE_SERIAL = 1;
	private static final int FAULT_SERIAL = 2;

	/**
	 * liefert status als int
	 * 
	 * @param serialNr
	 * @param pTable
	 * @param row
	 * @return 0 keine Seriennummer, 1 Seriennummer nicht im Pool, 2 Fehler
	 */
	private int serialStatus(String serialNr, JTable pTable, int row) {
		int ret = NO_SERIAL;

		if (serialNr != null && serialNr.length() > 0) {
			// A serial missing from the pool is unavailable. A serial that is in the pool but not
			// for this device and variant is a fault.
			if (allSerials.get(serialNr) == null) {
				ret = UNAVAILABLE_SERIAL;
			} else if (matchingSerials.get(serialNr) == null) {
				ret = FAULT_SERIAL;
			}
			// the same serial number must not be used twice
			for (int i = 0; ret != FAULT_SERIAL && i < tables.size(); i++) {
				// The cell being checked (same table and same row) is skipped so it is not counted
				// against itself. Column 0 of every row must hold a Question. Scanning stops once
				// a fault is found.
				JTable tb = (JTable) tables.elementAt(i);

				for (int j = 0; j < tb.getRowCount(); j++) {
					String s = ((Question) tb.getValueAt(j, 0)).getAnswer().getText();
					if ((tb != pTable || j != row) && s != null && serialNr.equals(s)) {
						ret = FAULT_SERIAL;
						break;
					}
				}
			}
			// The length rules run last and override earlier results. For base type 1, more than
			// 10 characters is a fault; for base type 0, any length but 13 is. Example: a 12-digit
			// value under base type 0 shows red.
			if ((serialNr.length() > 10) && (dectBaseType == 1))  {
				ret = FAULT_SERIAL;
			}
			if ((serialNr.length() != 13) && (dectBaseType == 0))  {
				ret = FAULT_SERIAL;
			}
		}
		return ret;
	}

	/**
	 * Konfigurationsfunktion über einen Tabellenwert ausgelegt und dient zur
	 * Konfiguration.
	 */
	protected void SetBoolWert(int[] row, int[] col, boolean wert) {
		for (int i = 0; i < row.length; i++) {
			Vector cols;
			if (fixTable)
				cols = (Vector) rowsData.elementAt(selectedColumns[dataSortingModel.getSortRow(row[i])]);
			else
				cols = (Vector) rowsData.elementAt(selectedColumns[row[i]]);
			for (int columns : col) {
				((BoolAnswer) ((Question) cols.elementAt(columns)).getAnswerAt(0)).setValue(wert);
			}
		}
		((KonfigViewInfo) viewInfo).setQuestion(quest);
		if (viewInfo instanceof DynamicViewInfo) {
			((DynamicViewInfo) viewInfo).setModus(0);
		}
		try {
			etsMdiDocument.setViewInfo(viewInfo);
		} catch (LocalizedException le) {
		}
		table.clearSelection();
		table.updateUI();
	}

	/**
	 * Fixed-column model that shows only the data rows listed in rowindex.
	 */
	public class InnerFixedTableModel extends FixedColumnTableVectorModel {
		private int[] rowindex;

		public InnerFixedTableModel(Vector vRowData, String[][] tableInfo, int colNumber, int[] rows) {
			super(vRowData, tableInfo, colNumber);
			rowindex = rows;
		}

		public int getRowCount() {
			return rowindex.length;
		}

		/**
		 * Maps the view row through the sort model when fixed, then through rowindex. Column 1
		 * text longer than 10 characters is returned as its first 10 characters in a String; other
		 * cells return the stored Question. A missing answer or text gives null, and a clone
		 * failure is printed and gives null.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			Object ret = null;
			if (fixTable && dataSortingModel != null) {
				rowIndex = dataSortingModel.getSortRow(rowIndex);
			}
			Vector rows = (Vector) this.rowData.elementAt(rowindex[rowIndex]);
			if (rows != null) {
				try {
					Question question = (Question) ((Question) rows.elementAt(columnIndex)).clone();
					if (!(question.getAnswer() == null || question.getAnswer().getText() == null)) {
						if ((columnIndex == 1) && (question.getAnswer().getText().length() > 10))
							ret = question.getAnswer().getText().substring(0, 10);
						else
							ret = rows.elementAt(columnIndex);
					}
				} catch (Exception ex) {
					System.out.println("Cloning not possible!");
				}
			}
			return ret;
		}
	}

	/**
	 * Uses the same row mapping as InnerFixedTableModel but returns the stored cells unchanged.
	 */
	private class SelectedRowTableModel extends BaseTableVectorModel {
		private int[] rowindex;

		public SelectedRowTableModel(Vector vRowData, String[][] tableInfo, boolean sortable, int[] rows) {
			super(vRowData, tableInfo, sortable);
			rowindex = rows;
		}

		public int getRowCount() {
			return rowindex.length;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			if (fixTable && dataSortingModel != null) {
				rowIndex = dataSortingModel.getSortRow(rowIndex);
			}
			Vector rows = (Vector) this.rowData.elementAt(rowindex[rowIndex]);
			if (rows != null)
				return rows.elementAt(columnIndex);
			return null;
		}
	}
}
