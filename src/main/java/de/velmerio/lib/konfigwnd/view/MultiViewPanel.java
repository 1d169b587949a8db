/*
 * Stacks several question views in one column. getQuestionPanel fetches this view's definition
 * list from the KonfigManager and pairs definition i with subquestion i of a MultiQuestion. Each
 * child view it builds is kept in questViewVector, so saveToDoc and clearReferenzes reach every
 * shown view.
 */
package de.velmerio.lib.konfigwnd.view;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;

import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;

/**
 * Ansicht aus mehreren Ansichten untereinander: die Info i der eigenen
 * Definition (".Views") zeigt die Unterfrage i; null-Eintraege fehlen.
 */
public class MultiViewPanel implements BaseQuestionView
{
	/**
	 * This definition is the key passed to getViewInfoList.
	 */
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();

	protected EtsMdiDocument etsMdiDocument;

	protected Question quest;

	protected ViewInfo[] viewInfosList;

	/** Die Ansichten, die gerade gezeigt werden. */
	protected Vector questViewVector = new Vector();

	public MultiViewPanel()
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
		// The vector is reset before the type check, so for a question that is not a
		// MultiQuestion, no views from an earlier call are left to save.
		questViewVector = new Vector();
		if (!(q instanceof MultiQuestion))
			return null;
		// setDocument must have been given a KonfigManager first.
		viewInfosList = ((KonfigManager) etsMdiDocument).getViewInfoList((KonfigViewInfo) viewInfo);
		JPanel panel = new JPanel(new GridLayout(0, 1));
		// Stops at the shorter of the two counts. For example, 3 definitions and 5 subquestions
		// show only subquestions 0 to 2.
		for (int i = 0; (i < viewInfosList.length) && (i < ((MultiQuestion) q).getQuestionCount()); i++)
		{
			KonfigViewInfo info = (KonfigViewInfo) viewInfosList[i];
			if (info == null)
				continue;
			Question child = ((MultiQuestion) q).getQuestionAt(i);
			// The child definition is rebound to the current subquestion each time the panel is
			// built.
			info.setQuestion(child);
			BaseQuestionView view = info.getQuestionView();
			view.setDocument(etsMdiDocument);
			questViewVector.addElement(view);
			JPanel p = view.getQuestionPanel(child, info.getFirstEditableColumn());
			if (p != null)
				panel.add(p);
		}
		return panel;
	}

	public void clearReferenzes()
	{
		for (int i = 0; (questViewVector != null) && (i < questViewVector.size()); i++)
			((BaseQuestionView) questViewVector.elementAt(i)).clearReferenzes();
		// After clearing, saveToDoc loops over nothing and returns true.
		questViewVector = new Vector();
		quest = null;
	}

	/** Uebernimmt die Eingaben aller Ansichten; false, wenn eine ungueltig ist. */
	public boolean saveToDoc()
	{
		boolean ok = true;
		for (int i = 0; (questViewVector != null) && (i < questViewVector.size()); i++)
			ok &= ((BaseQuestionView) questViewVector.elementAt(i)).saveToDoc();
		return ok;
	}
}
