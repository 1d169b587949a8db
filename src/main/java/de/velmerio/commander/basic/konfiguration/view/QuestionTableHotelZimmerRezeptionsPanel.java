/*
 * Shows a table whose question cells are set to answers picked from a combo, with an icon chosen
 * from the answer's module name. Answer index 2 is capped: it is set only while fewer
 * sub-questions of the ZimmerRezeptionsQuest knowledge-base question hold it than selectedType
 * allows. Both RoomComboModel and SetComboWert enforce the cap through countMatchingAnswers. The
 * RoomComboModel constructor writes selectedType, so the limit comes from the last model built.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.editor.DataComboCellEditor;
import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.database.renderer.DataCellRenderer;
import de.velmerio.lib.database.renderer.TextAreaRenderer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.DynamicViewInfo;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.ui.AuerComboBox;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel für ein Questionobjekt, dieses ist in der Tabellenansicht dargestellt.
 */
public class QuestionTableHotelZimmerRezeptionsPanel extends QuestionTablePanel {
	/**
	 * Limits on the number of entries holding answer 2: basicType is used for one device property
	 * value and defaultType for all others.
	 */
	private final int basicType = 4;
	private final int defaultType = 1;
	private final int reserveType = 2;
	private int selectedType = defaultType;
	
	/**
	 * Diese Methode wird die Spalte mit Combo-Editor dargestellt und wenn es
	 * erforderlich ist mit Tooltips
	 * 
	 * @param question
	 *          Question objekt
	 * @param column
	 *          TableColumn für eine Tabellenspalte wird bereitgestellt
	 * @param index
	 */
	protected void setComboRendererEditor(Question question, TableColumn column, int index) {
		JLabel rendererComponent = null;
		IconCellRenderer tableCellRenderer = null;
		// Only editable columns get the combo editor. Every column gets the icon renderer and the
		// header renderer.
		if (colEditable[index]) {
			RoomComboModel model = null;
			String device = quest.getKnowledgeBase().getString("Property_Device");
			// The device property decides which limit the model constructor writes into
			// selectedType.
			if (device.equals("COMmander Basic"))
				model = new RoomComboModel(basicType);
			else
				model = new RoomComboModel(defaultType);
			model.setDataElement(question);
			AuerComboBox hotelComboBox = new AuerComboBox(model);
			DataComboCellEditor box = new DataComboCellEditor(hotelComboBox, model);
			column.setCellEditor(box);
			box.setCheckInterface(new TableCellChecker(this));
		}
		rendererComponent = new JLabel();
		rendererComponent.setHorizontalAlignment(SwingConstants.LEFT);
		tableCellRenderer = new IconCellRenderer(rendererComponent);
		column.setHeaderRenderer(new TextAreaRenderer(CalumText));
		// A tooltip for this column also centres the cell text, replacing the left alignment.
		if (null != ToolTipText) {
			if (ToolTipText[index] != null) {
				rendererComponent.setToolTipText(ToolTipText[index]);
				((DefaultTableCellRenderer) column.getHeaderRenderer()).setToolTipText(ToolTipText[index]);
				rendererComponent.setHorizontalAlignment(SwingConstants.CENTER);
			}
		}
		column.setCellRenderer(tableCellRenderer);
		setColumnSize(column, index, false);
	}

	/**
	 * Sets answer x in each given column of each given row, mapping rows through the sort model
	 * when the table is fixed. Example for x == 2: with selectedType 1 and one question already
	 * holding answer 2, the count is 1, the test 1 > 1 fails, and the cell is left unchanged.
	 */
	protected void SetComboWert(int[] rows, int[] cols, int x) {
		for (int i = 0; i < rows.length; i++) {
			Vector colsVector = null;
			if (fixTable)
				colsVector = (Vector) rowsData.elementAt(dataSortingModel.getSortRow(rows[i]));
			else
				colsVector = (Vector) rowsData.elementAt(rows[i]);
			Question ziel;
			for (int col : cols) {
				ziel = (Question) colsVector.elementAt(col);
				if (x == 2) {
					// answer 2 only while fewer than selectedType entries carry it
					if (selectedType > countMatchingAnswers()) {
						ziel.setAnswer(ziel.getAnswerAt(x));
					}
				} else {
					// Any other answer is written only when it differs from the current one.
					if (ziel.getAnswer() != ziel.getAnswerAt(x)) {
						ziel.setAnswer(ziel.getAnswerAt(x));
					}
				}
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
		newTablePopup();
	}

	/**
	 * Counts the sub-questions of ZimmerRezeptionsQuest whose second question currently holds its
	 * own answer 2, compared by identity. If the lookup fails, the exception is printed and 0 is
	 * returned.
	 */
	private int countMatchingAnswers() {
		int ret = 0;
		KnowledgeBase kb = quest.getKnowledgeBase();
		try {
			PoolMultiQuestion rezepZimQuest = (PoolMultiQuestion) kb.getQuestion("ZimmerRezeptionsQuest");
			for (int i = 0; i < rezepZimQuest.getQuestionCount(); i++) {
				Question test = ((MultiQuestion) rezepZimQuest.getQuestionAt(i)).getQuestionAt(1);
				if (test.getAnswer() == test.getAnswerAt(2))
					ret++;
			}
		} catch (LocalizedException ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	private class IconCellRenderer extends DataCellRenderer {

		public IconCellRenderer(JLabel label) {
			super(label);
		}

		/**
		 * Shows the answer text. When there is no answer, the NullPointerException path shows the
		 * question's own text if it has zero answers, and otherwise shows an empty string.
		 * Non-question values use toString. The icon follows the answer's module name; with no
		 * answer the label's icon is left as it was.
		 */
		protected void setValue(Object value) {
			String text = "";
			Answer answ = null;
			if (null != value) {
				if (value instanceof Question) {
					try {
						answ = ((Question) value).getAnswer();
						text = answ.getText();
					} catch (NullPointerException ex) {
						if (0 == ((Question) value).getAnswerCount())
							text = ((Question) value).getText();
						else
							text = "";
					}
				} else {
					text = value.toString();
				}
			}
			rendererComponent.setText(text);
			if (answ != null) {
				if (answ.getInfo().modname.equals("RezeptionsTelefon"))
					rendererComponent.setIcon(new ImageIcon(ResUtil.getResourceURL(AppGlobals.imagesPrefix + "rezeptel.gif")));
				else if (answ.getInfo().modname.equals("ZimmerTelefon"))
					rendererComponent.setIcon(new ImageIcon(ResUtil.getResourceURL(AppGlobals.imagesPrefix + "zimmertel.gif")));
				else
					rendererComponent.setIcon(new ImageIcon(ResUtil.getResourceURL(AppGlobals.imagesPrefix + "hotel.gif")));
			}
		}
	}

	/**
	 * Building this model writes the outer selectedType, which sets the cap for the whole panel.
	 */
	private class RoomComboModel extends DataComboModel {
		public RoomComboModel(int type) {
			selectedType = type;
		}

		public void setSelectedItem(Object anItem) {
			// Only answer 2 of the cell's question is capped. Other Answer items are set
			// directly and anything else is ignored.
			if (anItem instanceof Answer && anItem == itemList.getAnswerAt(2)) {
				// Uses the same cap as SetComboWert: once the count reaches selectedType, choosing
				// answer 2 leaves the current answer in place.
				if (selectedType > countMatchingAnswers() && anItem instanceof Answer)
					itemList.setAnswer((Answer) anItem);
			} else if (anItem instanceof Answer) {
				itemList.setAnswer((Answer) anItem);
			}
		}
	}

}
