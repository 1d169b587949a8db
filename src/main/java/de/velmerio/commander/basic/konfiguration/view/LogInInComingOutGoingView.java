/*
 * Builds one configuration panel that stacks a read-only description, an outgoing table view and
 * an incoming table view, and keeps the two tables' widths aligned. getQuestionPanel takes a
 * multi-question whose first child drives the outgoing view and whose second child drives the
 * incoming view. Each view comes from the view-info list of the document's config manager. Column
 * listeners receive this panel and their column index. A scroll listener on the incoming pane
 * moves the outgoing viewport along. Once both tables exist, fixed widths and then each column
 * width are matched, growing the narrower side to the wider.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.konfiguration.view.Loggin.InnerPropertyChangeListenerInComing;
import de.velmerio.commander.basic.konfiguration.view.Loggin.InnerPropertyChangeListenerOutGoing;
import de.velmerio.commander.basic.konfiguration.view.Loggin.LogInInComingView;
import de.velmerio.commander.basic.konfiguration.view.Loggin.LogInOutGoingView;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.MultiViewPanel;
import de.velmerio.lib.ui.BaseScrollPane;
import de.velmerio.lib.util.GBConstraints;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LogInInComingOutGoingView extends MultiViewPanel {

    /**
     * Set only when getQuestionPanel finds the matching view info, and read by the width methods
     * and the scroll listener.
     */
    private LogInOutGoingView outGoingView;
    private LogInInComingView inComingView;
    
	/**
	 * Direction codes for equalsTableColumnsWidth: each one names the table whose column width is
	 * copied onto the other.
	 */
	public static final int OUTGOING = 1;
	public static final int INCOMING = 2;
	
	public LogInInComingOutGoingView() {
        super();
	}

	/**
	 * Returns null for a null question. When both view infos are present, the question must be a
	 * multi-question with at least two children. The inherited view vector is created lazily and
	 * keeps collecting views across calls.
	 */
	public JPanel getQuestionPanel(Question question, int ModLen) {
		
		if (questViewVector == null) {
			questViewVector = new Vector();
		}
		quest = question;
		if (quest == null) {
			return null;
		}

        String helpContext = quest.getHelpUrl();
        Help.getHelp().ExpandURL(helpContext);

        JPanel outGoingPanel = null;
        JPanel inComingPanel = null;
        BaseQuestionView questView = null;
        KonfigViewInfo viewInfo = null;
		JPanel mainPanel = new JPanel(new GridBagLayout());
        GBConstraints gbc = new GBConstraints(0, 0, 0, 0, 0, 0);
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH; // stretch in both directions
		// Entry 0 of this list feeds the outgoing view and entry 1 the incoming view. A null entry
		// leaves that part out.
		viewInfosList = ((KonfigManager) etsMdiDocument).getViewInfoList((KonfigViewInfo) this.viewInfo);

		JTextArea text = null;
		viewInfo = (KonfigViewInfo) viewInfosList[0];
		if (null != viewInfo) {
			MultiQuestion multiQuest = (MultiQuestion) quest;
			Question questChild = multiQuest.getQuestionAt(0);
			viewInfo.setQuestion(questChild);
			String viewName = questChild.getIdentName();
			viewInfo.setViewName(viewName);
			
            // A read-only, word-wrapped description of the first child, given the panel's
            // background so it reads like a label.
            text = new JTextArea(questChild.getText());
            text.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            text.setRequestFocusEnabled(false);
            text.setEditable(false);
            text.setWrapStyleWord(true);
            text.setLineWrap(true);
            // Hack Display to Top
            text.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            text.setBackground(mainPanel.getBackground());
            BaseScrollPane scrollE = new BaseScrollPane(text);
            scrollE.getViewport().setPreferredSize(new Dimension(100, 100));
            mainPanel.add(scrollE,
                gbc.set(0, 0, 1, 1, 0, 0));

			questView = viewInfo.getQuestionView();
			questView.setDocument(etsMdiDocument);
			questViewVector.addElement(questView);
			outGoingPanel = questView.getQuestionPanel(questChild, viewInfo.getFirstEditableColumn());
            outGoingView = (LogInOutGoingView)questView;

            outGoingPanel.setPreferredSize(new Dimension(100, 100));

			if(outGoingView.table != null) {
				for (int i=0; i< outGoingView.table.getColumnModel().getColumnCount(); i++) {
					outGoingView.table.getColumnModel().getColumn(i).addPropertyChangeListener(
																			new InnerPropertyChangeListenerOutGoing(this, i));
				}
			}
			mainPanel.add(outGoingPanel, gbc.set(0, 1, 1, 1, 0, 0));
		}

		viewInfo = (KonfigViewInfo) viewInfosList[1];
		if (null != viewInfo) {
			MultiQuestion multiQuest = (MultiQuestion) quest;
			Question questChild = multiQuest.getQuestionAt(1);
			viewInfo.setQuestion(questChild);
			String viewName = questChild.getIdentName();
			viewInfo.setViewName(viewName);
			
            questView = viewInfo.getQuestionView();
            inComingView = (LogInInComingView)questView;
			questView.setDocument(etsMdiDocument);
			questViewVector.addElement(questView);
			inComingPanel = questView.getQuestionPanel(questChild, viewInfo.getFirstEditableColumn());

			if(inComingView.table != null) {
				for (int i=0; i< inComingView.table.getColumnModel().getColumnCount(); i++) {
					inComingView.table.getColumnModel().getColumn(i).addPropertyChangeListener(
																				new InnerPropertyChangeListenerInComing(this, i));
				}
			}
			// Only the incoming horizontal scroll bar is observed; the outgoing viewport follows
			// it.
			if (inComingView.getScrollPane() != null)  {
				inComingView.getScrollPane().getHorizontalScrollBar().addAdjustmentListener(new InnerScrollPaneListener());
			}
			mainPanel.add(inComingPanel, gbc.set(0, 2, 1, 4, 1, 1));
		}
		// Widths are aligned only when both views and both tables exist, and fixed widths are
		// matched before the per-column pass.
		if (null != inComingView && null != outGoingView
			&& inComingView.table != null && outGoingView.table != null)  {
			syncFixedTableWidths();
			equalizeColumnWidths();
		}
		return mainPanel;
	}

	/**
	 * The larger fixed width is copied onto the other view; for example, 120 and 90 leave both at
	 * 120.
	 */
	private void syncFixedTableWidths() {
		int out = outGoingView.getFixedTableWidth();
		int in = inComingView.getFixedTableWidth();

		if (out > in) {
			inComingView.setFixedTableWidth(out);
		} else if (out < in) {
			outGoingView.setFixedTableWidth(in);
		}
	}

	/**
	 * Uses each outgoing column index for the incoming table too. The wider column wins: outgoing
	 * 80 against incoming 120 selects INCOMING and sets the outgoing column to 120. Equal widths
	 * pick OUTGOING and then return early.
	 */
	private void equalizeColumnWidths() {
		for (int i = 0; i < outGoingView.table.getColumnCount(); i++) {
			if (outGoingView.getTableColumnWidth(i) < inComingView.getTableColumnWidth(i)) {
				equalsTableColumnsWidth(INCOMING, i);
			} else {
				equalsTableColumnsWidth(OUTGOING, i);
			}
		}
	}

	/**
	 * Nothing changes when the widths already match, when one of the tables is skipped or when the
	 * direction is neither constant.
	 */
	public void equalsTableColumnsWidth(int direction, int column) {
			if (null == inComingView || null == outGoingView) {
				return;
			}
			int outWidth = outGoingView.getTableColumnWidth(column);
			int inWidth = inComingView.getTableColumnWidth(column);
			if(outWidth == inWidth) {
				return;
			} else {
				if (direction == OUTGOING) {
					inComingView.setTableColumnWidth(column, outWidth);
				} else if (direction == INCOMING ) {
					outGoingView.setTableColumnWidth(column, inWidth);
				}
			}
	}

	/**
	 * On every adjustment of the incoming horizontal scroll bar, the full view position (x and y)
	 * of the incoming viewport is copied to the outgoing one.
	 */
	class InnerScrollPaneListener implements AdjustmentListener{

		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (null == outGoingView) {
				return;
			}
			Point pIn = inComingView.getScrollPane().getViewport().getViewPosition();
			outGoingView.getScrollPane().getViewport().setViewPosition(pIn);
		}
	}

	public LogInOutGoingView getOutGoingView() {
		return outGoingView;
	}

	public LogInInComingView getInComingView() {
		return inComingView;
	}
}
