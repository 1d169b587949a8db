/*
 * Builds a COMfortDectLadeschalePanel for the given question and writes its values back on
 * saveToDoc. Saving only writes something after getQuestionPanel has created the panel; before
 * that, or after clearReferenzes, it writes nothing and still returns true.
 */
package de.velmerio.commander.basic.konfiguration.view.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.ui.BaseScrollPane;

/**
 * Ansicht der Ladeschalen-Einstellungen der COMfort-DECT-Teilnehmer: zeigt ein
 * COMfortDectLadeschalePanel und uebernimmt beim Verlassen seine Werte.
 */
public class COMfortDectLadeschaleView implements BaseQuestionView
{
	protected EtsMdiDocument etsMdiDocument;

	/**
	 * Each view instance gets its own DefaultKonfigViewInfo.
	 */
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();

	protected COMfortDectLadeschalePanel ladeschalePanel;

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

	/** quest ist die PoolMultiQuestion der Ladeschalen-Einstellungen je Teilnehmer. */
	public JPanel getQuestionPanel(Question quest, int firstEditable)
	{
		ladeschalePanel = new COMfortDectLadeschalePanel(quest);
		JPanel panel = new JPanel(new BorderLayout());
		JPanel oben = new JPanel(new BorderLayout());
		// The panel sits at NORTH of an inner BorderLayout, so it keeps its preferred height in
		// the scroll pane instead of stretching to fill it.
		oben.add(ladeschalePanel.getPanel(), BorderLayout.NORTH);
		panel.add(new BaseScrollPane(oben), BorderLayout.CENTER);
		return panel;
	}

	public void clearReferenzes()
	{
		etsMdiDocument = null;
		ladeschalePanel = null;
	}

	public boolean saveToDoc()
	{
		if (ladeschalePanel != null)
			ladeschalePanel.saveToDoc();
		return true;
	}
}
