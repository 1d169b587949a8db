/*
 * Customizes the generic question table panel for a call-through configuration: it supplies its
 * own popup menu, shortens over-long callee lists before the panel is built, wraps a text area
 * found in the table panel in a scroll pane, and installs combo box editors for some columns. The
 * editors for column 1 and for columns from 3 on are filtered by a boolean matrix read from the
 * knowledge base question "ExtRufQuest". Column 1 also gets the forbidden names collected from
 * "MsnTnRufverteilungQuest" and "MsnGroupRufverteilungQuest". Both lookups go through the
 * inherited field quest and are repeated on every setComboRendererEditor call, so each column
 * works on a freshly loaded matrix.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.action.ShowExceptions;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.ListQuestion;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.editor.DataArrayComboCellEditor;
import de.velmerio.lib.database.editor.DataComboCellEditor;
import de.velmerio.lib.database.model.FilteredArrayDataComboModel;
import de.velmerio.lib.database.model.FilteredDataComboModel;
import de.velmerio.lib.database.renderer.DataCellRenderer;
import de.velmerio.lib.database.renderer.TextAreaRenderer;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.ui.AuerComboBox;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * @see de.velmerio.lib.konfigwnd.view.QuestionTablePanel
 */
public class QuestionTableCallThroughPanel extends QuestionTablePanel {

    protected QuestionPopupMenu createPopupMenu(QuestionTablePanel questionPanel) {
        return new CallThroughTablePopupMenu(questionPanel);
    }

    /**
     * @see de.velmerio.lib.konfigwnd.view.QuestionTablePanel#getQuestionPanel(Question, int)
     */
    public JPanel getQuestionPanel(Question quest, int hashValue) {
        JTextArea textArea = null;
        // Trimming runs before super.getQuestionPanel so the inherited panel is built from the
        // shortened callee lists; a question that is not shaped as expected throws a
        // ClassCastException here, which is not caught.
        trimSurplusQuestions(quest);

        JPanel panel = super.getQuestionPanel(quest, hashValue);

        // Only the first child of tablePanel, and inside it that panel's first child, are
        // examined; any other layout is left unchanged.
        Component tablePanelComponent = tablePanel.getComponent(0);
        if (tablePanelComponent instanceof JPanel) {
            Component tablePanelComponent2 = ((JPanel) tablePanelComponent).getComponent(0);
            if (tablePanelComponent2 instanceof JTextArea) {
                textArea = (JTextArea) tablePanelComponent2;
                // Creating the scroll pane makes the text area its viewport view, which in Swing
                // detaches it from the inner panel; the scroll pane is then inserted at index 0,
                // the slot the text area held.
                JScrollPane scrollPane = new JScrollPane(textArea);
                ((JPanel) tablePanelComponent).add(scrollPane, 0);
            }
        }
        return panel;
    }

    /**
     * @see de.velmerio.lib.konfigwnd.view.QuestionTablePanel#setComboRendererEditor(Question,
     *      javax.swing.table.TableColumn, int)
     */
    protected void setComboRendererEditor(Question quest, TableColumn tableColumn, int col) {

        // Both values are loaded anew for every column; filterArray is null when the knowledge
        // base lookup failed, and then neither filtered editor is installed.
        boolean[][] filterArray = loadFilterMatrix();
        String[] forbiddenValues = getCallThroughMsnNames();

        // Columns 0 and 2, and every column when the matrix is missing, only get the renderer set
        // below.
        if (col == 1 && filterArray != null) {
            // Spalte 1: gefilterte Combobox, jede Filterzeile vorne um einen "true"-Wert erweitert
            FilteredArrayDataComboModel filterModel = new FilteredArrayDataComboModel();
            filterModel.setDataElement(quest);

            // Shifts each row right by one and puts true in front, so the combo entry at index 0
            // is always allowed; for example {false, true} becomes {true, false, true}. Rows are
            // replaced in place, which affects no other column because the matrix was loaded for
            // this call only.
            for (int i = 0; i < filterArray.length; i++) {
                boolean[] oldFilterRow = filterArray[i];
                boolean[] newFilterRow = new boolean[oldFilterRow.length + 1];
                System.arraycopy(oldFilterRow, 0, newFilterRow, 1, oldFilterRow.length);
                newFilterRow[0] = true;
                filterArray[i] = newFilterRow;
            }
            filterModel.setFilterArray(filterArray);

            // Only the column 1 editor receives the names from getCallThroughMsnNames; the editors
            // from column 3 on get no forbidden values.
            filterModel.setForbiddenValues(forbiddenValues);

            AuerComboBox acb = new AuerComboBox(filterModel);
            DataArrayComboCellEditor dataEditor = new DataArrayComboCellEditor(acb, filterModel);
            tableColumn.setCellEditor(dataEditor);
            dataEditor.setCheckInterface(new TableCellChecker(this));
        }
        // ab Spalte 3: gefilterte Combobox mit der passenden Filterzeile
        else if (col >= 3 && filterArray != null) {
            FilteredDataComboModel filterModel = new FilteredDataComboModel();
            filterModel.setDataElement(quest);

            boolean filter[] = null;
            boolean tmpFilter[] = null;

            if (filterArray != null && filterArray.length > 0) {
                // Columns cycle through the matrix rows: with two rows, column 3 uses row 0,
                // column 4 row 1 and column 5 row 0 again.
                tmpFilter = filterArray[(col - 3) % filterArray.length];
            }else {
                // With an empty matrix the filter ends up as the single entry {true} after the
                // prefix below.
                tmpFilter = new boolean[0];
            }
            filter = new boolean[tmpFilter.length + 1];
            System.arraycopy(tmpFilter, 0, filter, 1, tmpFilter.length);
            filter[0] = true;

            filterModel.setFilter(filter);

            AuerComboBox acb = new AuerComboBox(filterModel);
            DataComboCellEditor dataEditor = new DataComboCellEditor(acb, filterModel);
            tableColumn.setCellEditor(dataEditor);
            dataEditor.setCheckInterface(new TableCellChecker(this));
        }

        JLabel dataLabel = new JLabel();
        dataLabel.setHorizontalAlignment(SwingConstants.CENTER);
        DataCellRenderer dataRenderer = new DataCellRenderer(dataLabel);
        // The header renderer and the cell renderer are set on every column, whether or not an
        // editor was installed above.
        tableColumn.setHeaderRenderer(new TextAreaRenderer(CalumText));
        // Tooltips are applied only if the inherited ToolTipText array exists and holds an entry
        // for this column index.
        if ((null != ToolTipText) && (ToolTipText[col] != null)) {
            dataLabel.setToolTipText(ToolTipText[col]);
            ((DefaultTableCellRenderer) tableColumn.getHeaderRenderer()).setToolTipText(ToolTipText[col]);
            dataLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        tableColumn.setCellRenderer(dataRenderer);
        setColumnSize(tableColumn, col, false);
    }

    /**
     * Liest die Filtermatrix aus "ExtRufQuest". Zeilen sind die Pool-Eintr\u00e4ge, Spalten die
     * Listeneintr\u00e4ge.
     * 
     * @return boolean[][] Filtermatrix, oder null, wenn sie nicht gelesen werden konnte.
     */
    private boolean[][] loadFilterMatrix() {
        // Walks ExtRufQuest to its child 1, whose child 0 is the list; each list entry is a
        // MultiQuestion whose child 1 is a pool of questions with BoolAnswer answers.
        boolean[][] filterMatrix = null;
        KnowledgeBase kb = quest.getKnowledgeBase();
        MultiQuestion extMsnRufverteilung;
        try {
            extMsnRufverteilung = (MultiQuestion) kb.getQuestion("ExtRufQuest");
            MultiQuestion extMsnQuest = (MultiQuestion) extMsnRufverteilung.getQuestionAt(1);
            ListQuestion interestList = (ListQuestion) extMsnQuest.getQuestionAt(0);

            MultiQuestion extInternerTnRufverteilungQuest = (MultiQuestion) interestList
                .getQuestionAt(0);

            PoolMultiQuestion tmpPoolQuest = (PoolMultiQuestion) extInternerTnRufverteilungQuest
                .getQuestionAt(1);

            // The row count comes from the pool of the first list entry only, and the number of
            // list entries gives the columns; for example three list entries with two pool answers
            // each give a 2 x 3 matrix, filled column by column below.
            int rows = tmpPoolQuest.getQuestionCount();
            int columns = interestList.getQuestionCount();
            filterMatrix = new boolean[rows][columns];

            for (int i = 0; i < columns; i++) {
                // eine Spalte...
                extInternerTnRufverteilungQuest = (MultiQuestion) interestList.getQuestionAt(i);
                tmpPoolQuest = (PoolMultiQuestion) extInternerTnRufverteilungQuest
                    .getQuestionAt(1);
                for (int j = 0; j < rows; j++) {
                    // Every pool answer must be a BoolAnswer. If an exception occurs after the
                    // array is allocated, null is returned, not the partly filled matrix.
                    filterMatrix[j][i] = ((BoolAnswer) tmpPoolQuest.getQuestionAt(j).getAnswer())
                        .getValue();
                }
            }

        }
        catch (Exception ex) {
            // Any failure, such as a wrong cast or a missing question, yields null; the error
            // message is shown only in debug mode.
            filterMatrix = null;
            if (AppGlobals.isDebugMode) {
                ShowExceptions.ErrorKeinExternenS0(false);
            }
        }
        finally {
            kb = null;
            extMsnRufverteilung = null;
        }
        return filterMatrix;
    }

    /**
     * Entfernt in jeder Unterfrage aus der Liste an Position 3 alle Eintr\u00e4ge, die \u00fcber die
     * Anzahl der Hauptfragen hinausgehen.
     * 
     * @param mainQuest Fragegruppe, die zu \u00fcberpr\u00fcfen ist.
     */
    private void trimSurplusQuestions(Question mainQuest) {
        // The main question must be a MultiQuestion whose children each hold a MultiQuestion at
        // index 3; the main question's child count is the limit for every callee list.
        MultiQuestion mainMultiQuest = (MultiQuestion) mainQuest;
        int questListCount = mainMultiQuest.getQuestionCount();
        for (int i = 0; i < questListCount; i++) {
            MultiQuestion interestListQuest = (MultiQuestion) mainMultiQuest.getQuestionAt(i);
            MultiQuestion calleeQuestList = (MultiQuestion) interestListQuest.getQuestionAt(3);
            int calleeCount = calleeQuestList.getQuestionCount();
            if (calleeQuestList.getQuestionCount() > questListCount) {
                // Removes from the end backward so the indices still to visit stay valid; with
                // four main children and six callees, index 5 and then index 4 are removed,
                // leaving four.
                for (int j = calleeCount - 1; j >= questListCount; j--) {
                    calleeQuestList.removeQuestion(calleeQuestList.getQuestionAt(j));
                }
            }
        }
    }

    /**
     * Sammelt die Namen aller TNs, bei denen eine Regel der Rufverteilung von der Antwort an
     * Position 2 abweicht.
     * 
     * @return String[] Die gesammelten Namen.
     */
    private String[] getCallThroughMsnNames() {
        KnowledgeBase kb;
        MultiQuestion msnRufverteilung;
        MultiQuestion tnGroups;

        MultiQuestion internMsnRufverteilung;

        MultiQuestion internMsnTmpList;
        MultiQuestion internTnGruppenzuordnungQuest;

        Question interTnTmpQuest;
        String interTnTmpName;
        String[] names;

        ReferenzQuestion calledInterTnList;
        MultiQuestion sortingRuleList;
        MultiQuestion rulePoolList;
        ReferenzQuestion selectedNameRef;
        Question tmpSelectedName;
        Question tmpQuest;
        // Collects names across both passes; since entries are added as they are found, names
        // gathered before a failure are still returned.
        Vector callThroughNames = new Vector();

        try {
            kb = quest.getKnowledgeBase();
            // f\u00fcr MSN...
            msnRufverteilung = (MultiQuestion) kb.getQuestion("MsnTnRufverteilungQuest");
            for (int i = 0; i < msnRufverteilung.getQuestionCount(); i++) {
                internMsnRufverteilung = (MultiQuestion) msnRufverteilung.getQuestionAt(i);
                internMsnTmpList = (MultiQuestion) internMsnRufverteilung.getQuestionAt(0);
                for (int j = 0; j < internMsnTmpList.getQuestionCount(); j++) {
                    internTnGruppenzuordnungQuest = (MultiQuestion) internMsnTmpList.getQuestionAt(j);
                    calledInterTnList = (ReferenzQuestion) internTnGruppenzuordnungQuest
                        .getQuestionAt(0);
                    // The name is the answer text of the first question the reference points to.
                    tmpSelectedName = calledInterTnList.getRefQuestionAt(0);
                    interTnTmpName = tmpSelectedName.getAnswer().getText();
                    sortingRuleList = (MultiQuestion) internTnGruppenzuordnungQuest.getQuestionAt(1);
                    for (int k = 0; k < sortingRuleList.getQuestionCount(); k++) {
                        tmpQuest = sortingRuleList.getQuestionAt(k);
                        // Compares answer objects by identity, not with equals; the first rule
                        // whose current answer is not the very object at answer index 2 adds the
                        // name and ends the rule loop for this entry.
                        if (tmpQuest.getAnswer() != tmpQuest.getAnswerAt(2)) {
                            // This pass does not check for duplicates, so a name can appear more
                            // than once if several entries refer to it.
                            callThroughNames.addElement(interTnTmpName);
                            break;
                        }
                    }
                }
            }

            // f\u00fcr Gruppen...
            tnGroups = (MultiQuestion) kb.getQuestion("MsnGroupRufverteilungQuest");
            for (int i = 0; i < tnGroups.getQuestionCount(); i++) {
                internMsnRufverteilung = (MultiQuestion) tnGroups.getQuestionAt(i);
                internMsnTmpList = (MultiQuestion) internMsnRufverteilung.getQuestionAt(0);
                for (int j = 0; j < internMsnTmpList.getQuestionCount(); j++) {
                    internTnGruppenzuordnungQuest = (MultiQuestion) internMsnTmpList.getQuestionAt(j);
                    selectedNameRef = (ReferenzQuestion) internTnGruppenzuordnungQuest
                        .getQuestionAt(0);
                    interTnTmpQuest = selectedNameRef.getRefQuestionAt(0);
                    interTnTmpName = interTnTmpQuest.getAnswer().getText();
                    rulePoolList = (MultiQuestion) internTnGruppenzuordnungQuest.getQuestionAt(1);
                    for (int k = 0; k < rulePoolList.getQuestionCount(); k++) {
                        interTnTmpQuest = rulePoolList.getQuestionAt(k);
                        if (!(interTnTmpQuest.getAnswer() == interTnTmpQuest
                            .getAnswerAt(2))) {
                            // Unlike the MSN pass, a name already collected, from either pass, is
                            // not added again.
                            if (!callThroughNames.contains(interTnTmpName)) {
                                callThroughNames.addElement(interTnTmpName);
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            // Any Throwable ends both passes early with only a console warning; no exception
            // reaches the caller.
            System.out.println("Warning: Anpassung der Rufverteilung f\u00fcr Call-Through-Msn ging schief!");
        }
        finally {
            kb = null;
            msnRufverteilung = null;
            tnGroups = null;
            internMsnRufverteilung = null;
            internMsnTmpList = null;
            internTnGruppenzuordnungQuest = null;
            interTnTmpQuest = null;
            interTnTmpName = null;
            selectedNameRef = null;
            tmpSelectedName = null;
            calledInterTnList = null;
            sortingRuleList = null;
            rulePoolList = null;
            tmpQuest = null;
        }
        // The result is an empty array when no rule differs or when the first lookup already
        // fails.
        names = new String[callThroughNames.size()];
        callThroughNames.toArray(names);

        return names;
    }
}
