package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.database.slotinfos.IntSoPortFilter;
import de.velmerio.commander.basic.database.tninfos.TnInfoFactory;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel2104;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel2204;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel2206;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel4406;
import de.velmerio.commander.basic.konfiguration.view.HWView.HWPanel4410;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.DynamicViewInfo;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.ui.BaseScrollPane;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Klasse zum Anlegen des Selektionspanel des Slotkonfigurators.<br>
 */
public class HwCOMpactSelectionPanel extends MouseAdapter implements BaseQuestionView {

	/** Panel fuer Hardwareansicht und ViewPanel. */
	private JPanel contentPanel;

	/** Minimale Groesse des ViewPanels. */
	private Dimension minimumSize;

	/** Question im Slot. */
	protected Question quest;
	/** Referenz auf das Do_konfigurator. */
	protected KonfigManager document;

	/** ViewInfo. Liefert Darstellungsmuster des obersten Slots. */
	protected ViewInfo viewInfo;
	/** viewInfo Liste. Wird fuer die einzelnen Slotzeilen benoetigt. */
	protected ViewInfo[] mainviewInfosList;

	/** Layout des Slots die die Slotzeilen beinhaltet. */
	protected GridBagLayout hwAuswahlLayout;
	/** Layout des Slots. */
	protected BorderLayout hwAnzeigeLayout;
	/** Abstand Konstante um die einzelnen Bereiche voneinander zu trennen. */
	private final static int spacing = 2;
	/** Start Layout Konstante und gleichzeitig Start InfoQuestion in Slot. */
	protected int start = 1;
	/** Reihenfolge Konstante und gleichzeitig Reihenfolge Info/Question/TextField etc in Slot. */
	protected int yPos = 1;

	/** JRadiobutton des Selektionspanels. */
	protected JRadioButton[] buttons;
	/** ButtonGroup Kolloektionsobjekt. */
	protected ButtonGroup btnGroup;

	/** Popupmenu. */
	protected QuestionPopupMenu popup;

	/** Panel des ViewPanels. */
	protected JPanel CenterPanel = null;

	/** Aktuelles view. */
	protected BaseQuestionView currQuestView = null;

	/** Index des aktuell ausgewaehlten Buttons. */
	protected int currentButtonIndex = -1;

	/** Hardwareansicht des Slots. */
	protected HWPanel hwSelectPanel;

	/** Device Name. */
	protected String DeviceName = "";

	/**
	 * Constructor.<br>
	 */
	public HwCOMpactSelectionPanel() {
		viewInfo = new DefaultKonfigViewInfo();
	}

	/**
	 * gibt belegte Referenzen frei.
	 *
	 */
	public void clearReferenzes() {
		hwAuswahlLayout = null;
		btnGroup = null;
		buttons = null;
		CenterPanel = null;
		if(null != contentPanel) contentPanel.removeAll();
		contentPanel = null;
		popup = null;
		quest = null;
		document = null;
		currQuestView = null;
		// viewInfo, hwSelectPanel and DeviceName are kept here. finalize clears viewInfo
		// separately.
		mainviewInfosList = null;
	}

	/**
	 * Legt fuer COMmander Basic, COMpact 4410 und COMpact 4406 die Zombies der internen S0-Ports an.
	 */
	 public boolean  saveToDoc()
	 {
		 // quest must already be set by getQuestionPanel.
		 String Name = quest.getKnowledgeBase().getString("Property_Device");
		 // Only these three devices get zombie entries. The method always returns true.
		 if (Name.equals("COMmander Basic") ||
			 Name.equals("COMpact 4410")    ||
			 Name.equals("COMpact 4406"))
		 {
				 TnInfoFactory.makeZombies(IntSoPortFilter.createIntSoPortFilter(quest), quest);
		 }

		 return true;
	 }


	/**
	 * Gibt die Referenzen frei.
	 */
	@Override
	protected void finalize() throws Throwable {
		clearReferenzes();
		viewInfo = null;
		super.finalize();
	}

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#setDocument(de.velmerio.lib.etsmdi.EtsMdiDocument)
	 */
	public void setDocument(EtsMdiDocument doc) {
		// Any document that is not a KonfigManager throws a ClassCastException here.
		this.document = (KonfigManager)doc;
	}

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getDocument()
	 */
	public EtsMdiDocument getDocument() {
		return(document);
	}

	/*
	 * (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getViewInfo()
	 */
	public ViewInfo getViewInfo() {
		return viewInfo;
	}

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getQuestionPanel(de.velmerio.lib.database.Question, int)
	 */
	public JPanel getQuestionPanel(Question q, int firstEditColumn) {
		// Returns before any field is changed, so a null question leaves the previous state
		// intact.
		if (q == null) return null;
		String tmp = q.getHelpUrl();
		Help.getHelp().ExpandURL(tmp); //used to translate or check the string

		JPanel collect = null;
		quest = q;
		// The popup is built from this.quest, so quest must be assigned first.
		popup = createPopupMenu(this); // reference to this;

		// Hardwareansicht passend zum Geraet erzeugen
		DeviceName = q.getKnowledgeBase().getString("Property_Device");
		// Any device name not listed here, including "COMpact 2104.2…", gets the HWPanel2104 view.
		if(DeviceName.equals("COMpact 4410"))
		{
			hwSelectPanel = new HWPanel4410();
		}
		else if(DeviceName.equals("COMpact 4406"))
		{
			hwSelectPanel = new HWPanel4406();
		}
		else if(DeviceName.equals("COMpact 2206"))
		{
			hwSelectPanel =  new HWPanel2206();
		}
		else if(DeviceName.equals("COMpact 2204"))
		{
			hwSelectPanel = new HWPanel2204();
		}
		else
		{
			hwSelectPanel = new HWPanel2104();
		}

		collect = new JPanel();
		collect.setLayout( new BorderLayout());

		// text abgesetzt, falls nicht COMpact 2104 oder COMpact 2204
		if( (!DeviceName.equals("COMpact 2204"))
			&& (!DeviceName.equals("COMpact 2104"))
			&& (!DeviceName.startsWith("COMpact 2104.2")) )
		{
			JTextAreaWithoutFocus text = new JTextAreaWithoutFocus();
			text = getTextAreaPropertis(text);
			text.setText(q.getQuestionText());
			collect.add(text, BorderLayout.NORTH);
		}

		// fillRightPanel sets constraints on this layout and reads document, so the layout must
		// exist and setDocument must have been called first.
		hwAuswahlLayout = new GridBagLayout();
		JPanel infoQuestionAt = new JPanel(hwAuswahlLayout);
		infoQuestionAt = fillRightPanel(infoQuestionAt);
		BaseScrollPane src = new BaseScrollPane(infoQuestionAt);

		// Must be set before the preselection below, because fillViewPanel applies it to the new
		// view.
		minimumSize = new Dimension(20,20);

		contentPanel = new JPanel(new BorderLayout());
		// For these devices the button list is not shown, but the buttons are still built and the
		// last row is still preselected.
		if( DeviceName.equals("COMpact 2204")
			|| DeviceName.equals("COMpact 2104")
			|| DeviceName.startsWith("COMpact 2104.2"))
		{
			// Looser Tsm-Module: keine Auswahlmoeglichkeit, Erklaerungstext nicht anzeigen
		}
		else
		{
			collect.add(src, BorderLayout.EAST);
		}
		contentPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		collect.add(contentPanel, BorderLayout.CENTER);

		collect.setBorder(new BevelBorder(BevelBorder.RAISED));

		// Anzeigenbereich ruft das passende jpanel auf!
		hwAnzeigeLayout = new BorderLayout();
		JPanel hwAnzeigenPanel = new JPanel(hwAnzeigeLayout);
		// The hardware view is initialised from q before the preselection below highlights a
		// module on it.
		hwSelectPanel.setInitButtons(q);

		hwAnzeigenPanel.add(hwSelectPanel, BorderLayout.CENTER);
		contentPanel.add(hwAnzeigenPanel, BorderLayout.SOUTH);

		// vorauswahl des letzten TfmTsmModule
		DoButtonClicked(buttons.length-1,0);

		return(collect);
	}

	/**
	 * Gibt Popupmenu zurück.<br>
	 * @return
	 */
	protected QuestionPopupMenu createPopupMenu(HwCOMpactSelectionPanel that) {
		return new PopupHwPanel(this.quest, that);
	}

	/**
	 * Rechtes Panel fuer die einzelnen Slots.<br>
	 * @param kopf
	 * @return
	 */
	protected JPanel fillRightPanel(JPanel kopf) {

		GridBagConstraints cnstr = new GridBagConstraints();
		cnstr.insets = new Insets(0,0,0,0);
		cnstr.anchor = GridBagConstraints.CENTER;
		cnstr.weighty = 0.5;
		cnstr.weightx = 0;

		String name = "";

		// erste InfoFrage
		cnstr.gridx = start;
		cnstr.gridy = yPos;
		// Entries in this list are indexed by question index. The loop and getButton read
		// mainviewInfosList[i] for question i.
		mainviewInfosList = document.getViewInfoList((KonfigViewInfo)viewInfo);
		KonfigViewInfo info = (KonfigViewInfo)mainviewInfosList[0];
		name = info.getText();
		JLabel eins = new JLabel(name);
		kopf.add(eins);
		hwAuswahlLayout.setConstraints(eins, cnstr);

		cnstr.gridx = GridBagConstraints.RELATIVE;
		// The post-increment keeps this label on the same grid row as the first one, then moves
		// yPos on. With yPos = 1 the header sits on row 1 and the first button row on row 2.
		cnstr.gridy = yPos++;

		// ist es ein child/subinfo
		info = (KonfigViewInfo)document.getViewInfoList(info)[0];
		// If the child list has a null first entry, the second label repeats the first header
		// text.
		if(null != info) {
			name = info.getText();
		}

		JLabel eins1 = new JLabel(name);
		kopf.add(eins1);
		hwAuswahlLayout.setConstraints(eins1, cnstr);

		btnGroup = new ButtonGroup();
		// quest must be a MultiQuestion. The array has one slot per question so row indices match
		// question indices.
		buttons = new JRadioButton[((MultiQuestion)(quest)).getQuestionCount()];

		// Schleife von AnalogBase bis letzte Zeile
		for(int i = HWPanel.anzAnalogBaseQuest; i < buttons.length; i++)
		{
			cnstr.gridx = start;
			cnstr.gridy = yPos;

			Question it = ((MultiQuestion)(quest)).getQuestionAt(i);
			JLabel QuestInfo = new JLabel( it.getText());
			kopf.add(QuestInfo);
			hwAuswahlLayout.setConstraints(QuestInfo, cnstr);

			cnstr.gridx = GridBagConstraints.RELATIVE;
			cnstr.gridy = yPos++;

			buttons[i] = getButton(i);

			btnGroup.add(buttons[i]);
			// The index is stored as the component name because the mouse handlers parse it back
			// with Integer.valueOf. The name must stay numeric.
			buttons[i].setName(""+i);
			// Rows with an empty label get no double-click or popup handling.
			if(!QuestInfo.getText().equals("")) buttons[i].addMouseListener(this);
			buttons[i].addActionListener(new DoButtonAction(i));
			buttons[i].addFocusListener(new ButtonFocusListener(i));
			kopf.add(buttons[i]);

			hwAuswahlLayout.setConstraints(buttons[i], cnstr);
		}
		return kopf;
	}

	/**
	 * Buildet aus ViewInfo JRadiobutton.<br>
	 * @param rowIndex
	 * @return
	 */
	protected JRadioButton getButton(int rowIndex) {

		KonfigViewInfo info = (KonfigViewInfo)this.mainviewInfosList[rowIndex];
		Question q = ((MultiQuestion)(quest)).getQuestionAt(rowIndex);
		// The icons come from the child view info that matches the current answer. For example,
		// answer index 2 uses the third child's images.
		int index = q.indexOfAnswer(q.getAnswer());
		KonfigViewInfo viewinfo = (KonfigViewInfo)document.getViewInfoList(info)[index];
		ImageIcon normalIcon = viewinfo.getImageUp();
		ImageIcon markedIcon = viewinfo.getImageDown();
		ImageIcon focusIcon = viewinfo.getImageFocus();
		JRadioButton iButton = new JRadioButton(normalIcon);
		iButton.setSelectedIcon(markedIcon);
		iButton.setPressedIcon(markedIcon); //zeige als Pressed und Marked gleich aus!
		iButton.setDisabledSelectedIcon(focusIcon);
		iButton.setRolloverIcon(focusIcon );
		iButton.setFocusPainted(true);
		iButton.setRequestFocusEnabled(true);
		iButton.setText(null);
		return(iButton);
	}

	/**
	 * Aktualisiert JRadiounButton mit gewaehter Option.<br>
	 * @param rowIndex
	 */
	protected void  updateButton(int rowIndex) {

		KonfigViewInfo info = (KonfigViewInfo)this.mainviewInfosList[rowIndex];
		Question q = ((MultiQuestion)(quest)).getQuestionAt(rowIndex);
		int index = q.indexOfAnswer(q.getAnswer());
		KonfigViewInfo viewinfo = (KonfigViewInfo)document.getViewInfoList(info)[index];
		ImageIcon normalIcon = viewinfo.getImageUp();
		ImageIcon markedIcon = viewinfo.getImageDown();
		ImageIcon focusIcon = viewinfo.getImageFocus();
		buttons[rowIndex].setIcon(normalIcon);
		buttons[rowIndex].setSelectedIcon(markedIcon);
		buttons[rowIndex].setRolloverIcon(focusIcon );
		buttons[rowIndex].setPressedIcon(markedIcon );
		buttons[rowIndex].setSelected(true);
		buttons[rowIndex].invalidate();
	}


	/**
	 *
	 * @param rowIndex
	 * @param colIndex
	 */
	protected void  updateHwSelectPanel(int rowIndex, int colIndex) {

		if(colIndex == 0)
		{
			if(rowIndex == HWPanel.Base2S0)
			{
				hwSelectPanel.setS0HardModul();
			}
			else if(rowIndex == HWPanel.S0Modul)
			{
				hwSelectPanel.setS0Modul();
			}
			else if(rowIndex == HWPanel.TSM1Modul)
			{
				hwSelectPanel.setTSM1Modul();
			}
			else if(rowIndex == HWPanel.TSM2Modul)
			{
				hwSelectPanel.setTSM2Modul();
			}
		}

		if(colIndex == 1)
		{
			if(rowIndex == HWPanel.Base2S0)
			{
				hwSelectPanel.overS0HardModul();
			}
			else if(rowIndex == HWPanel.S0Modul)
			{
				hwSelectPanel.downS0Module();
			}
			else if(rowIndex == HWPanel.TSM1Modul)
			{
				hwSelectPanel.downTSM1Module();
			}
			else if(rowIndex == HWPanel.TSM2Modul)
			{
				hwSelectPanel.downTSM2Module();
			}
		}

		hwSelectPanel.invalidate();
		hwSelectPanel.repaint();
	}

	/**
	 *
	 * @param rowIndex
	 * @param colIndex
	 */
	protected void  updateHwSelectPanelHighLight(int rowIndex, int colIndex) {

		if(colIndex == 0)
		{
			if(rowIndex == HWPanel.Base2S0)   // Standard no Hardwaremodul
			{
				hwSelectPanel.overS0HardModul();
			}
			else if(rowIndex == HWPanel.S0Modul)   // S0 ohne
			{
				hwSelectPanel.overS0Module();
			}
			else if(rowIndex == HWPanel.TSM1Modul)   // 1 Slot
			{
				hwSelectPanel.overTSM1Module();
			}
			else if(rowIndex == HWPanel.TSM2Modul)   // 1 und 2 Slot
			{
				hwSelectPanel.overTSM2Module();
			}
		}

		if(colIndex == 1)
		{
			if(rowIndex == HWPanel.Base2S0)   // Standard no Hardwaremodul
			{
				hwSelectPanel.downS0HardModul();
			}
			else if(rowIndex == HWPanel.S0Modul)   // S0 ohne
			{
				hwSelectPanel.downS0Module();
			}
			else if(rowIndex == HWPanel.TSM1Modul)   // 1 Slot
			{
				hwSelectPanel.downTSM1Module();
			}
			else if(rowIndex == HWPanel.TSM2Modul)   // 1 und 2 Slot
			{
				hwSelectPanel.downTSM2Module();
			}
		}
		hwSelectPanel.invalidate();
		hwSelectPanel.repaint();
	}

	/**
	 *
	 * @param rowIndex
	 * @param colIndex
	 */
	protected void  updateHwSelectPanelHighLightSlot(int rowIndex, int colIndex) {

		if(colIndex == 0)
		{
			// Base2S0 has no slot variant, so for that row this method only repaints.
			if(rowIndex == HWPanel.S0Modul)   // S0 ohne
			{
				hwSelectPanel.overS0Slot();
			}
			else if(rowIndex == HWPanel.TSM1Modul)   // 1 Slot
			{
				hwSelectPanel.overTSM1Slot();
			}
			else if(rowIndex == HWPanel.TSM2Modul)   // 1 und 2 Slot
			{
				hwSelectPanel.overTSM2Slot();
			}
		}

		if(colIndex == 1)
		{
			if(rowIndex == HWPanel.S0Modul)   // S0 ohne
			{
				hwSelectPanel.downS0Slot();
			}
			else if(rowIndex == HWPanel.TSM1Modul)   // 1 Slot
			{
				hwSelectPanel.downTSM1Slot();
			}
			else if(rowIndex == HWPanel.TSM2Modul)   // 1 und 2 Slot
			{
				hwSelectPanel.downTSM2Slot();
			}
		}
		hwSelectPanel.invalidate();
		hwSelectPanel.repaint();
	}

	/**
	 *
	 * @param panel
	 * @return JTextField object.
	 */
	protected JTextField getTextFieldPropertis(JTextField panel) {
		panel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.setBackground(Color.lightGray);
		panel.setEditable(false);
		return(panel);
	}

	/**
	 *
	 * @param panel
	 * @return
	 */
	protected JTextAreaWithoutFocus getTextAreaPropertis(JTextAreaWithoutFocus panel) {
		panel.setLineWrap(true);
		panel.setWrapStyleWord(true);
		panel.setOpaque(false);
		panel.setEditable(false);
		panel.setBorder(new EmptyBorder(10, 5, 20, 5));
		return(panel);
	}

	/**
	 *
	 * @param row
	 * @return
	 */
	protected KonfigViewInfo getFillSubViewInfo(int row) {

		KonfigViewInfo info = null;
		KonfigViewInfo viewinfo = null;
		ViewInfo[] viewInfos;

		// Without a question, a row view info or an answer, index stays at row and the row's own
		// entry in mainviewInfosList is used. Otherwise the child list is indexed by the answer
		// index.
		int index = row;
		info = (KonfigViewInfo)this.mainviewInfosList[index];
		viewInfos = this.mainviewInfosList;
		Question it = ((MultiQuestion)(quest)).getQuestionAt(row);

		// Erstelle viewInfoListe abhaenging von der Auswahl
		if(null != it && null != info) {
			Answer currentAnswer = it.getAnswer();
			if(null != currentAnswer) {
				index = it.indexOfAnswer(currentAnswer);
				viewInfos = document.getViewInfoList(info);
			}
		}
		// nimm Element mit dem Index
		viewinfo = (KonfigViewInfo)viewInfos[index];

		// The document is asked to fill the view info only when no question is attached yet, so
		// later calls reuse the filled one.
		if(null != viewinfo && null == viewinfo.getQuestion()) {

			if(viewinfo instanceof DynamicViewInfo) {
				((DynamicViewInfo)viewinfo).setModus(0); // Damit ich nur in meinem Bildschirm hin rein fuelle
			}

			// update subViewInfo (Elemente in Einzelzeile)

			boolean isUpdated = document.fillViewInfo(viewinfo);

			if(isUpdated) {
				viewinfo.getQuestion();
			}
		}

		return viewinfo;
	}

	/**
	 *
	 * @param row
	 */
	protected void fillViewPanel(int row) {
		BaseQuestionView qV;

		Question question = null;
		KonfigViewInfo viewinfo = null;
		JPanel view = null;

		viewinfo = getFillSubViewInfo(row);

		if(null != viewinfo) question = viewinfo.getQuestion();
		if(null != question) {
			// The old view releases its references only when a new question is available.
			// Otherwise the previous panel stays in place.
			if(null != currQuestView) {
				currQuestView.clearReferenzes();
			}
			qV = viewinfo.getQuestionView();

			qV.setDocument(document); // hier wird das QuestionView mit docu gefuellt
			view = qV.getQuestionPanel(question, viewinfo.getFirstEditableColumn());
			view.setMinimumSize(minimumSize);

			// The old panel is removed explicitly because adding to CENTER does not remove the
			// previous component from the container.
			if(null != CenterPanel) {
				this.contentPanel.remove(CenterPanel);
			}
			currQuestView = qV;
			CenterPanel = view;
			this.contentPanel.add(CenterPanel, BorderLayout.CENTER);
			// Lays out the new panel at once so it shows without waiting for a later layout pass.
			this.contentPanel.validate();
		}
	}

	/**
	 *
	 * @param row
	 */
	protected void removeViewPanel(int row) {
	}

	/**
	 * Linke Maustaste behandeln.<br>
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		// A double click records the row and hands the event to the popup.
		if(e.getClickCount() == 2)
		{
			Component comp = e.getComponent();
			currentButtonIndex = Integer.valueOf(comp.getName());
			popup.processMouseEvent(e);
		}
		// The popup trigger is checked on both press and release because platforms differ in which
		// of the two events carries it.
		showPopupOnTrigger(e);
	}

	/**
	 * Loslassen der Maustaste behandeln.<br>
	 * PopupTrigger auf dem JRadioButton behandeln.<br> 
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		showPopupOnTrigger(e);
	}
	
	/**
	 * PopupTrigger behandeln, also Rechte Maustaste oder Popuptaste auf der Tastatur behandeln.
	 * @param e das zu Behandelnde Mausereignis.
	 */
	private void showPopupOnTrigger(MouseEvent e) {
		if(e.isPopupTrigger()) {
			Component comp = e.getComponent();
			currentButtonIndex = Integer.valueOf(comp.getName());
			popup.processMouseEvent(e);
		}
	}
	
	/**
	 * Get Index des aktuellen Gruppen-Button.<br>
	 * @return
	 */
	int getSelectedButtonIndex()
	{
		return currentButtonIndex;
	}

	/**
	 * Behandelt Button click.<br>
	 * Aufruf von Popupmenu.<br>
	 * @param rowIndex
	 * @param indexAnswer
	 */
	protected void changeClickButton(int rowIndex, int indexAnswer) {
		removeViewPanel(rowIndex);
		Question q = ((MultiQuestion)(quest)).getQuestionAt(rowIndex);

		// The answer is written only when it differs, so picking the current option again leaves
		// the question unchanged.
		if(!(q.getAnswer()).equals(q.getAnswerAt(indexAnswer))) {
			q.setAnswer(q.getAnswerAt(indexAnswer));
		}
		updateButton(rowIndex);
		// The answer index is passed on as the highlight column, so only the first two answers
		// change the hardware highlight.
		DoButtonClicked(rowIndex,indexAnswer);
	}

	/**
	 *
	 * @param rowIndex
	 * @param colIndex
	 */
	protected void DoButtonClicked(int rowIndex, int colIndex) {

		Question question = null;
		KonfigViewInfo viewinfo = null;

		// The view panel is rebuilt for the row even when no highlight follows.
		fillViewPanel(rowIndex);

		viewinfo = getFillSubViewInfo(rowIndex);
		if(null != viewinfo) {
			question = viewinfo.getQuestion();
		}

		if(null != question) {
			// Only 0 and 1 change the hardware view. Any other value, such as an answer index of 2
			// passed in from changeClickButton, just rebuilds the view panel.
			switch(colIndex) {
				case 0: // uebernehme 1.Spalte
				{
					// A module named "Free" highlights the slot instead of the module.
					if(!question.getModulName().equals("Free"))
					{
						updateHwSelectPanelHighLight(rowIndex, colIndex);
					}
					else
					{
						updateHwSelectPanelHighLightSlot(rowIndex,colIndex);
					}
					break;
				}
				case 1: // uebernehme 2.Spalte
				{
					if(!question.getModulName().equals("Free"))
					{
						updateHwSelectPanelHighLight(rowIndex, colIndex);
					}
					else
					{
						updateHwSelectPanelHighLightSlot(rowIndex, colIndex);
					}
					break;
				}
			} //switch
		}
	}

	/**
	 * Innere Klasse: Action fuer den Klick auf einen Button der ButtonGroup.<br>
	 */
	class DoButtonAction extends AbstractAction {

		/** Index des zugehoerigen Buttons. */
		private int buttonIndex;

		/** Konstructor.  */
		DoButtonAction() {
		}

		/**
		 * Konstructor.<br>
		 * @param rowIndex
		 */
		DoButtonAction(int rowIndex) {
			this.buttonIndex = rowIndex; // Aktueller Index des ButtonGroup Buttons
		}

		/**
		 * Behandelt Button click.<br>
		 *
		 */
		public void actionPerformed(ActionEvent e) {
			// The index is recorded so the popup acts on the row that was last clicked.
			currentButtonIndex = buttonIndex;
			// A plain click always uses column 0, the over… highlight.
			DoButtonClicked(buttonIndex, 0);
		}
	}

	/**
	 * Setzt das Icon des Buttons je nach Fokus.
	 */
	class ButtonFocusListener implements FocusListener{

		int Index;

		ButtonFocusListener(int index){
			this.Index = index;
		}

		public void focusGained(FocusEvent e) {

			// After clearReferenzes the list is null, so focus events on buttons that still exist
			// do nothing.
			if(mainviewInfosList == null) {
				return;
			}

			KonfigViewInfo info = (KonfigViewInfo)mainviewInfosList[Index];
			Question q = ((MultiQuestion)(quest)).getQuestionAt(Index);
			int index = q.indexOfAnswer(q.getAnswer());
			KonfigViewInfo viewinfo = (KonfigViewInfo)document.getViewInfoList(info)[index];
			ImageIcon focusIcon = viewinfo.getImageFocus();

			buttons[Index].setIcon(focusIcon);
			// updateUI makes the button repaint with the swapped icon.
			buttons[Index].updateUI();
			return;
		}
		public void focusLost(FocusEvent e) {

			if(mainviewInfosList == null) {
				return;
			}

			KonfigViewInfo info = (KonfigViewInfo)mainviewInfosList[Index];
			Question q = ((MultiQuestion)(quest)).getQuestionAt(Index);
			int index = q.indexOfAnswer(q.getAnswer());
			KonfigViewInfo viewinfo = (KonfigViewInfo)document.getViewInfoList(info)[index];
			ImageIcon normalIcon = viewinfo.getImageUp();

			buttons[Index].setIcon(normalIcon);
			buttons[Index].updateUI();
			return;
		}
	}
}
