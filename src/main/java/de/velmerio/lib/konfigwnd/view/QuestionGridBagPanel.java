package de.velmerio.lib.konfigwnd.view;

import javax.swing.JPanel;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;

/** PLATZHALTER */
public class QuestionGridBagPanel implements BaseQuestionView
{
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();
	protected EtsMdiDocument etsMdiDocument;
	protected Question quest;

	public QuestionGridBagPanel()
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
}
