package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.database.s0infos.SoMsnDependence;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.PoolQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.editor.DataComboCellEditor;
import de.velmerio.lib.database.model.DataComboModel;
import de.velmerio.lib.database.renderer.DataCellRenderer;
import de.velmerio.lib.database.renderer.TextAreaRenderer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.view.HiddenTablePopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.ui.AuerComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table panel for the TuerNachExternMsn-type rows. Column 1 is kept hidden. Column 2 offers, per
 * row, "keineMSN", a not-activated entry and then every answer of the pool EMSNPOOL. An MSN may
 * only be picked there if soMsnDependArray connects it to at least one S0 port.
 */
public class QuestionTableTuerAmtGespraech extends QuestionTablePanel {

	/** Abhaengigkeiten der MSNs zu S0 Anschluessen */
	boolean[][] soMsnDependArray;

	/**
	 * The dependence array is read before the superclass builds the table, so fillVector and the
	 * column 2 listener see the current S0/MSN wiring. Column 1 is hidden only afterwards, once
	 * the column model exists.
	 */
	public JPanel getQuestionPanel(Question quest, int firstEditableCol) {
		// Feststellen, welche S0 Anschluesse an welchem MSN haengen
		soMsnDependArray = SoMsnDependence.getDependence(quest.getKnowledgeBase());
		// Anzeige
		JPanel result = super.getQuestionPanel(quest, firstEditableCol);
		// Spalte 1 verstecken
		hideColumn(1);
		return result;
	}

	/**
	 * Spalte ausblenden, indem ihre Breite auf 0 gesetzt wird
	 */
	private void hideColumn(int colId) {
		if (columnModel == null || columnModel.getColumnCount() <= 0) {
			return;
		}
		TableColumn column = columnModel.getColumn(colId);
		// Width alone could be undone by layout or dragging, so minimum, maximum and preferred
		// width are all set to 0 and resizing is switched off.
		column.setWidth(0);
		column.setMaxWidth(0);
		column.setMinWidth(0);
		column.setPreferredWidth(0);
		column.setResizable(false);
	}

	/**
	 * Walks the question tree depth first and appends the questions that make up the table cells
	 * to result. Only questions with answers, or PoolQuestions, become cells. Children of
	 * MultiQuestion and ReferenzQuestion are visited recursively in enumeration order.
	 */
	protected void fillVector(Question quest, Vector result) {
		if (0 < quest.getAnswerCount() || quest instanceof PoolQuestion) {
			String identName = quest.getIdentName();
			// Tabelleninhalt erzeugen
			try {
				// Matches when the ident name contains one of the three names anywhere.
				if (identName.lastIndexOf("TuerNachExternMsn") >= 0
						|| identName.lastIndexOf("TuerBNachExternMsn") >= 0
						|| identName.lastIndexOf("TuerCNachExternMsn") >= 0) {
					// Eine Frage bekommt einen ComboBox Renderer / Editor
					// zugewiesen, der keine Antworten vorgelegt bekommt,
					// sondern eben nur Fragen
					// Vorbereiten der Daten
					PoolQuestion pQuest = (PoolQuestion)quest;
					Answer alterAnswer = pQuest.getAnswer();
					// The answer list is rebuilt on the clone newQuest. pQuest is only read, and
					// its current answer is kept as alterAnswer so it can be restored by text.
					PoolQuestion newQuest = (PoolQuestion)pQuest.clone();
					// Bei den Antworten der Frage muss die Antwort "keineMsn"
					// ergaenzt werden. Und es muss die Antwort des Referenzpools
					// in den Antwortpool kopiert werden
					Answer keineMsnAnswer = this.quest.getKnowledgeBase().getExistingAnswer("keineMSN");
					// Needs at least one answer on pQuest. The copy gets the resource text
					// NICHT_AKTIVIERT, which saveToDoc later recognises by that text.
					Answer newKeineMsnAnswer = (Answer)pQuest.getAnswerAt(0).clone();
					newKeineMsnAnswer.setText(ResUtil.ReadString(AppGlobals.appResource, "NICHT_AKTIVIERT")); // $NON-NLS$;
					// Alte Antworten austragen
					for (int k = pQuest.getAnswerCount(); k > 0; k--) {
						// Removing from the end keeps the remaining indexes valid.
						newQuest.removeAnswer(newQuest.getAnswerAt(k - 1));
					}
					// Den Pool ermitteln
					Pool pool = this.quest.getKnowledgeBase().getPool("EMSNPOOL"); // $NON-NLS$
					// Resulting order: index 0 is "keineMSN", index 1 the not-activated entry, and
					// index 2 + j is pool element j. Every "- 2" and "index 1" in this class
					// relies on it; e.g. pool element 3 sits at answer index 5.
					newQuest.addAnswer(keineMsnAnswer);
					newQuest.addAnswer(newKeineMsnAnswer);
					for (int j = 0; j < pool.size(); j++) {
						ReferenzQuestion pElement = (ReferenzQuestion) (pool.elementAt(j));
						// Die Antworten kopieren
						newQuest.addAnswer(pElement.getAnswer());
						// The number of rows built so far is the row this question will occupy, so
						// table row n is matched to question n of the PoolMultiQuestion.
						int currentRowNumber = rowsData.size(); // die
						// aktuelle
						// Zeilennummer
						// Position des MultiQuestion
						MultiQuestion rowQuest = (MultiQuestion) ((PoolMultiQuestion) this.quest)
								.getQuestionAt(currentRowNumber);
						// Question 1 of a row is its type question; its answer 0 forces the
						// not-activated entry.
						Question tmpQuest = rowQuest.getQuestionAt(1);
						// Wenn der Typ als EM- Msn eingestellt ist, dann
						// wird die Msn- Nummer mit dem Standardwert besetzt
						if (tmpQuest.indexOfAnswer(tmpQuest.getAnswer()) == 0) {
							// Wenn eine EM Msn als ziel eingestellt ist, dann
							// wird der Standardwert neu eingestellt
							newQuest.setAnswer(newKeineMsnAnswer); // $NONNLS-1$
						} else {
							// Bestimmungen der Zeile fuer die Spalten
							if (null != alterAnswer
									&& alterAnswer.getText().equals(pElement.getAnswer().getText())) {
								// Only a pool answer with the same text restores the old answer;
								// otherwise the clone keeps the answer it had.
								newQuest.setAnswer(alterAnswer);
							}
						}
					}
					// Die erste Antwort als Default Antwort
					newQuest.setDefaultAnswer(newQuest.getAnswerAt(0));
					// An MSN that is not connected to any S0 port is not kept as the selection.
					// The row falls back to the not-activated entry, the same rule the column 2
					// listener applies to user input.
					if (newQuest.indexOfAnswer(newQuest.getAnswer()) >= 2
							&& SoMsnDependence.isMsnIndexConnectedToAnySo(soMsnDependArray, newQuest
									.indexOfAnswer(newQuest.getAnswer()) - 2) == false) {
						newQuest.setAnswer(newQuest.getAnswerAt(1));
					}
					result.addElement(newQuest);
				} else {
					result.addElement(quest);
				}
			} catch (LocalizedException e) {
				// On a LocalizedException the question is not added, so it yields no cell.
				e.printStackTrace();
			}
		}
		if (quest instanceof MultiQuestion) {
			Enumeration subQuest = getSubQuestEnumerator((MultiQuestion) quest);
			while (subQuest.hasMoreElements()) {
				fillVector((Question) (subQuest.nextElement()), result);
			}
		} else if (quest instanceof ReferenzQuestion) {
			Enumeration subQuest = getSubQuestEnumerator((ReferenzQuestion) quest);
			while (subQuest.hasMoreElements()) {
				fillVector((Question) (subQuest.nextElement()), result);
			}
		}
	}

	protected QuestionPopupMenu createPopupMenu(QuestionTablePanel parent) {
		return new HiddenTablePopupMenu(parent);
	}

	/**
	 * After the superclass has saved, each row's column 2 choice is written back to the row's type
	 * question (index 1) and number question (index 2). The superclass result is returned
	 * unchanged.
	 */
	public boolean saveToDoc() {
		// Aufruf der Parent Methode
		boolean saveResult = super.saveToDoc();
		// Die Antworten die der Benutzer gewaehlt hat,
		// werden jetzt in das Dokument uebertragen
		// Die EM Frage wird entsprechend des gewaehlten Pool-Elementes behandelt
		// Diesmal wird eine PoolMultiQuestion und aber kein MultiQuestion quest[] bernutzt
		PoolMultiQuestion mQuest = (PoolMultiQuestion) this.quest;
		if (mQuest.getQuestionCount() > 0) {
			TableModel model = table.getModel();
			for (int i = 0; i < mQuest.getQuestionCount(); i++) {
				// Es wird die MultiQuestion-Zeile ermittelt, also z.B. ..NachInternMsn0
				// Typ=InternMSN, Nummer=25 und FxoNr=FxoNone
				MultiQuestion msnQuest = (MultiQuestion) mQuest.getQuestionAt(i);
				Question msnTypeQuestion = msnQuest.getQuestionAt(1);
				PoolQuestion msnNummerQuestion = (PoolQuestion) msnQuest.getQuestionAt(2);
				// table[i][j] zeigt nun auf den ComboBoxRenderer / Editor
				// und basiert selbst auf der PoolQuestion quest[i][j]
				Object currObject = model.getValueAt(i, 2);
				if (currObject instanceof Question) {
					Answer currAnswer = ((Question) currObject).getAnswer();
					// The not-activated entry is recognised by its text, so both questions go to
					// answer 0.
					if (currAnswer.getText().equals(
							ResUtil.ReadString(AppGlobals.appResource, "NICHT_AKTIVIERT"))) {
						msnTypeQuestion.setAnswer(msnTypeQuestion.getAnswerAt(0));
						msnNummerQuestion.setAnswer(msnNummerQuestion.getAnswerAt(0));
					} else if (currAnswer != msnNummerQuestion.getAnswerAt(0)) {
						// currAnswer must be in the number question's answer list at index 1 or
						// above, because soMsnDependArray is read at msnIndex - 1. E.g. msnIndex 3
						// checks column 2 of each S0 row.
						msnNummerQuestion.setAnswer(currAnswer);
						// Wir setzen die Typfrage so, dass die aktuelle
						// MSN an mindestens einem S0
						// Anschluss zu finden ist
						int msnIndex = msnNummerQuestion.indexOfAnswer(currAnswer);
						boolean oneMsnAnswerFound = false;
						for (int xx = 0; xx < soMsnDependArray.length; xx++) {
							if (soMsnDependArray[xx][msnIndex - 1]) {
								// Erster S0 Anschluss, an dem die MSN haengt;
								// die Typ-Antworten dafuer beginnen bei Index 2
								msnTypeQuestion.setAnswer(msnTypeQuestion.getAnswerAt(
										2 + xx));
								oneMsnAnswerFound = true;
								break;
							}
						}
						if (!oneMsnAnswerFound) {
							// Kein S0 Anschluss gefunden: auf die erste Typ-Antwort zuweisen
							msnTypeQuestion.setAnswer(msnTypeQuestion.getAnswerAt(0));
						}
					} else {
						// WENN currAnswer die MsnNone Antwort ist,
						// DANN
						// setzen wir die Typfrage auf == "keine MSN"
						// UND die MSNfrage auf "keine MSN"
						msnTypeQuestion.setAnswer(msnTypeQuestion.getAnswerAt(1));
						msnNummerQuestion.setAnswer(msnNummerQuestion.getAnswerAt(0));
					}
				}
			}
		}
		return saveResult;
	}

	/**
	 * Column 2 gets its own combo editor with an S0 check; every other column is handled by the
	 * superclass.
	 */
	protected void setComboRendererEditor(Question quest, TableColumn col, int column) {
		if (column != 2) {
			super.setComboRendererEditor(quest, col, column);
		} else {
			DataComboModel comboModell = new DataComboModel();
			comboModell.setDataElement(quest);
			final JComboBox comboBox = new AuerComboBox(comboModell);
			// Listener der ueberprueft, ob die eingestellte MSN an einem S0 Anschluss haengt
			// und anderenfalls darf der Benutzer sie nicht waehlen, koennen!
			ActionListener actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean msnGueltigFuerSo = true;
					// Die ersten beiden Eintraege werden uebersprungen,
					// der tatsaechliche MSN Index ist der gewaehlte minus 2
					int newSelectedIndex = comboBox.getSelectedIndex();
					// Entries 0 and 1 are always allowed; e.g. selected index 4 checks MSN index
					// 2.
					if (newSelectedIndex >= 2) {
						int msnIndex = newSelectedIndex - 2;
						// Wir pruefen, ob die gewaehlte MSN an einem S0 Anschluss haengt
						msnGueltigFuerSo = SoMsnDependence.isMsnIndexConnectedToAnySo(
								soMsnDependArray, msnIndex);
					}
					if (!msnGueltigFuerSo) {
						String errMsg = ResUtil.ReadString(AppGlobals.appResource,
								"MSNistKeinemSoZugewiesen");
						JOptionPane.showMessageDialog(AppGlobals.appWindow, errMsg);
						// Selecting index 1 fires this listener again, but an index below 2
						// passes, so the reset does not loop.
						comboBox.setSelectedIndex(1);
					}
				}
			};
			comboBox.addActionListener(actionListener);
			// Renderer und Editor setzen
			DataComboCellEditor comboCellEditor = new DataComboCellEditor(comboBox, comboModell);
			col.setCellEditor(comboCellEditor);
			comboCellEditor.setCheckInterface(new QuestionTablePanel.TableCellChecker(this));
			JLabel label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			TableCellRenderer tableCellRenderer = new DataCellRenderer(label);
			col.setHeaderRenderer(new TextAreaRenderer(CalumText));
			// When ToolTipText is set, it must have an entry at index 2.
			if (null != ToolTipText && null != ToolTipText[column]) {
				label.setToolTipText(ToolTipText[column]);
				((DefaultTableCellRenderer) col.getHeaderRenderer())
						.setToolTipText(ToolTipText[column]);
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}
			col.setCellRenderer(tableCellRenderer);
			// Groesse setzen
			setColumnSize(col, column, false);
		}
	}
}
