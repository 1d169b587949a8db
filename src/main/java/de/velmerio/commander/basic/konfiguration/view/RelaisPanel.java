package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.model.DataComboEventModel;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.QuestionGridBagPanel;
import de.velmerio.lib.ui.BaseScrollPane;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * View that shows one tab per sub-question of a relay MultiQuestion, each tab with an upper and a
 * lower QuestionGridBagPanel. When the relay's slot is not equipped, it shows a hint text instead.
 */
public class RelaisPanel implements BaseQuestionView {
    /**
     * Document container
     */
    protected EtsMdiDocument etsMdiDocument;
    /**
     * View
     */
    protected ViewInfo viewInfo;
    /**
     * Reiterleiste
     */
    protected JTabbedPane tabbedPane;
    /*
     * Inhaltelemente
     */
    protected JPanel[] relaisPanel;
    protected JPanel[] seite1;
    protected JPanel[] seite2;
    protected Question quest;

    /**
     * Holds the QuestionGridBagPanels in creation order: for tab i the upper panel is at 2*i and
     * the lower at 2*i+1. saveToDoc walks this vector, and ComboChangeListener replaces lower
     * entries by that position.
     */
    private Vector panels = new Vector();

    /**
     * Last tab whose selection passed saveToDoc; a failed save returns to it.
     */
    private int selectedTab;
    public RelaisPanel() {
        super();
        this.viewInfo = new DefaultKonfigViewInfo();
    }
    /**
     * Konstante Referenzen werden gelöscht
     */
    public void clearReferenzes() {
        // Afterwards panels is null, so saveToDoc reports success until getQuestionRelaisPanel
        // creates a new vector.
        this.etsMdiDocument = null;
        this.tabbedPane = null;
        this.relaisPanel = null;
        this.seite1 = null;
        this.seite2 = null;
        this.quest = null;
        if (null != panels) {
            panels.removeAllElements();
            panels = null;
        }
    }
    public boolean saveToDoc() {
        if (null == this.panels) {
            return true;
        }
        // Stops at the first panel that fails to save; panels after it are not saved in that call.
        int count = this.panels.size();
        for (int i = 0; i < count; i++) {
            if (((BaseQuestionView)this.panels.elementAt(i)).saveToDoc() != true) {
                return false;
            }
        }
        return true;
    }

    // Destructor
    protected void finalize() throws Throwable {
        this.clearReferenzes();
        this.viewInfo = null;
        super.finalize();
    }

        /**
         * Interface BaseQuestionView
         */
	
        //
        // allgemeine Benutzerobjekte
        //

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#setDocument(de.velmerio.lib.etsmdi.EtsMdiDocument)
	 */
	public void setDocument(EtsMdiDocument doc) {
	    	etsMdiDocument = doc;
	}

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getDocument()
	 */
	public EtsMdiDocument getDocument() { return etsMdiDocument; }

	/* (non-Javadoc)
	 * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getViewInfo()
	 */
	public ViewInfo getViewInfo() { return viewInfo; }

    /**
     * Erzeugt eine Tabs für die Relaisausgaenge
     */
    public JPanel getQuestionRelaisPanel(Question quest, int firstEditableCol) {
        // quest must be a MultiQuestion, and each sub-question i must be a MultiQuestion whose
        // question 0 is again a MultiQuestion. The question 0 of that one fills the lower panel.
        if (null == quest) {return null;}
        // Wenn es den Vektor der Panels nicht gibt, dann wird er hier
        // jetzt erzeugt
        if (null == this.panels) {
            // Panels are appended, so the 2*i+1 positions hold only while the vector starts empty
            // here.
            this.panels = new Vector();
        }
        // Zuerst mal die Hilfe machen
        String hUrl = quest.getHelpUrl();
        hUrl = Help.getHelp().ExpandURL(hUrl);    // Url Startstring wird danach behandelt
        this.quest = quest;
        JPanel konfigPanel = new JPanel();
        /*
         * Scrollpanes dem Reiter hinzufuegen 
         */
        BaseScrollPane[] scrollPane = new BaseScrollPane[((MultiQuestion)quest).getQuestionCount()];
        // Panels mit allen Inhalten
        this.seite1 = new JPanel[((MultiQuestion)quest).getQuestionCount()];
        this.seite2 = new JPanel[((MultiQuestion)quest).getQuestionCount()];
        this.relaisPanel = new JPanel[((MultiQuestion)quest).getQuestionCount()];
        String[] paneName = new String[((MultiQuestion)quest).getQuestionCount()];

        // Reiterleiste
        this.tabbedPane = new JTabbedPane();
        // Registered before the tabs are added. In Swing, adding the first tab selects it, so
        // saveToDoc already runs on the panels built so far.
        this.tabbedPane.addChangeListener(new TabbedPaneChangeListener());
        for (int i = 0; i < ((MultiQuestion)quest).getQuestionCount(); i++) {
            // Namen der Reiter zusammensuchen
            paneName[i] = ((MultiQuestion)quest).getQuestionAt(i).getText();
            // Oberes Panel
            QuestionGridBagPanel relaisPanel1 = new QuestionGridBagPanel();
            relaisPanel1.setDocument(this.etsMdiDocument);
            this.panels.addElement(relaisPanel1);
            this.relaisPanel[i] = new JPanel();
            this.relaisPanel[i].setLayout(new BorderLayout());
            this.seite1[i] = relaisPanel1.getQuestionPanel(((MultiQuestion)quest).getQuestionAt(i), 0);
            this.relaisPanel[i].add(this.seite1[i], BorderLayout.NORTH);
            
            // das Listenelement muss elemenbezogen implementiert werden
            JScrollPane jScrollPane = (JScrollPane)((JPanel)this.relaisPanel[i].getComponents()[0]).getComponents()[1];
            JViewport viewport = (JViewport)jScrollPane.getComponents()[0];
            JComboBox comboBox = (JComboBox)((JPanel)viewport.getComponents()[0]).getComponents()[1];
            DataComboEventModel datamodell = (DataComboEventModel)comboBox.getModel();
            datamodell.addChangeListener(new ComboChangeListener());
            //  Unteres Panel
            Question tmpQuest = ((MultiQuestion)((MultiQuestion)quest).getQuestionAt(i)).getQuestionAt(0);
            QuestionGridBagPanel relaisPanel2 = new QuestionGridBagPanel();
            relaisPanel2.setDocument(this.etsMdiDocument);
            this.panels.addElement(relaisPanel2);
            this.seite2[i] = relaisPanel2.getQuestionPanel(((MultiQuestion)tmpQuest).getQuestionAt(0), 0);
            this.relaisPanel[i].add(this.seite2[i], BorderLayout.CENTER);
            // Die real gewachsenen Inhalte dem Reiter zuordnen
            scrollPane[i] = new BaseScrollPane(this.relaisPanel[i]);
            this.tabbedPane.addTab(paneName[i], scrollPane[i]);
        }
        // Konfigpanel erzeugen
        konfigPanel.setLayout(new GridLayout(1,0));
        konfigPanel.add(this.tabbedPane);
        return konfigPanel;
    }

    /**
     * Zeigt die Relais-Reiter nur an, wenn der zugehoerige Steckplatz bestueckt ist,
     * sonst einen Hinweistext
     */
    public JPanel getQuestionPanel(Question quest, int firstEditableCol) {
        // quest is stored before the null check, so a null argument also clears it.
        this.quest = quest;
        if (null == quest) {return null;}
        // Zuerst mal die Hilfe machen
        String hUrl = quest.getHelpUrl();
        hUrl = Help.getHelp().ExpandURL(hUrl);    // Url Startstring wird danach behandelt
        // Panel mit dem Hinweistext
        JPanel infoPanel = new JPanel(new BorderLayout());
        JTextAreaWithoutFocus infoText = new JTextAreaWithoutFocus();
        infoText.setLineWrap(true);
        infoText.setWrapStyleWord(true);
        infoText.setOpaque(false);
        infoText.setEditable(false);
        infoText.setText(quest.getErrorTxt());
        infoText.setBorder(new EmptyBorder(200, 100, 20, 5));
        infoPanel.add(infoText, BorderLayout.CENTER);
        try {
            KnowledgeBase knowledgeBase = quest.getKnowledgeBase();
            String identName = quest.getIdentName();
            // Without the string identName + "_AnzeigeReferenzPool", the tabs are shown without
            // any slot check.
            if (null == knowledgeBase.getString(identName + "_AnzeigeReferenzPool")) {
                return getQuestionRelaisPanel(quest, firstEditableCol);
            }
            // Bestueckung der Steckplaetze ermitteln
            Question slotsQuest = knowledgeBase.getQuestion("Slots");
            Answer relaisCSlotAnswer = null;
            Answer relaisBSlotAnswer;
            // For the device compared here, relay B is slot question 4 and relay C slot question
            // 3. On any other device relay B is slot question 2 and relay C has no slot, so
            // RelaisCQuest always gets the hint text.
            if (knowledgeBase.getString("Property_Device").equals("COMpact 4410")) {
                Question relaisBSlotQuest = ((MultiQuestion)slotsQuest).getQuestionAt(4);
                Question relaisCSlotQuest = ((MultiQuestion)slotsQuest).getQuestionAt(3);
                relaisBSlotAnswer = relaisBSlotQuest.getAnswer();
                relaisCSlotAnswer = relaisCSlotQuest.getAnswer();
            } else {
                relaisBSlotAnswer = ((MultiQuestion)slotsQuest).getQuestionAt(2).getAnswer();
            }
            // A slot counts as unequipped when its answer text equals that of the S0None answer.
            String noneText = knowledgeBase.getExistingAnswer("S0None").getText();
            if (identName.equals("RelaisBQuest")) {
                if (null != relaisBSlotAnswer && !relaisBSlotAnswer.getText().equals(noneText)) {
                    return getQuestionRelaisPanel(quest, firstEditableCol);
                }
                return infoPanel;
            }
            // Any ident name other than the two relay names gets the hint text.
            if (!identName.equals("RelaisCQuest")) {
                return infoPanel;
            }
            if (null == relaisCSlotAnswer || relaisCSlotAnswer.getText().equals(noneText)) {
                return infoPanel;
            }
            return getQuestionRelaisPanel(quest, firstEditableCol);
        } catch (Exception e) {
            // Any exception while checking the slots falls back to showing the tabs.
            return getQuestionRelaisPanel(quest, firstEditableCol);
        }
    }

    /************************************************************************
     * innere Klasse, ChangeListener, TabbedPaneChangeListener
     &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * Wenn ein anderer Reiter gewaehlt wird, dann muss der ausgeblendete Reiter
     * mit den korrekten Daten versorgt sein. Das wird durch die Funktion saveToDoc 
     * erledigt; schlaegt sie fehl, bleibt der alte Reiter gewaehlt
     *
     */
    class TabbedPaneChangeListener implements ChangeListener {
	/**
	 * Reselecting the old tab fires this listener again and saves once more. If that also fails,
	 * the index is already current and no further event follows.
	 */
	public void stateChanged(ChangeEvent e) {
	    // Daten im Dokument sichern
            if (saveToDoc() != true) {
                // Speichern ging schief
                tabbedPane.setSelectedIndex(selectedTab);
                return;
            }
            // gewaehlter Tab
            selectedTab = tabbedPane.getSelectedIndex();
	    System.out.println("Selected Index = "+selectedTab);
	}
    }

    /************************************************************************
     * innere Klasse, ChangeListener, ComboChangeListener
     &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
     * Wenn eine Selektion erfolgt, dann muss die View aktualisiert werden
     *
     */
    class ComboChangeListener implements ChangeListener {
	/**
	 * Rebuilds the lower panel of the visible tab, so the event is taken to come from that tab's
	 * combo box. The new panel replaces entry 2*i+1 of panels, so saveToDoc saves the new one.
	 */
	public void stateChanged(ChangeEvent e) {
            // Panel des gerade sichtbaren Reiter ermitteln
            int showTabIndex = tabbedPane.getSelectedIndex();
            // Zuerst mal alle Komponenten des unteren JPanel entfernen
            seite2[showTabIndex].removeAll();
            relaisPanel[showTabIndex].remove(seite2[showTabIndex]);
            // Die Daten des unteren Panel generieren
            Question tmpQuest = ((MultiQuestion)((MultiQuestion)quest).getQuestionAt(showTabIndex)).getQuestionAt(0);
            // Und das Panel mit Inhalt fuellen
            QuestionGridBagPanel relaisPanel2 = new QuestionGridBagPanel();
            relaisPanel2.setDocument(etsMdiDocument);
            // Das untere Panel des Reiters i liegt im Vektor an Position 2*i+1
            panels.setElementAt(relaisPanel2,showTabIndex*2+1);
            
            seite2[showTabIndex] = relaisPanel2.getQuestionPanel(((MultiQuestion)tmpQuest).getQuestionAt(0), 0);
            // Added without a constraint, which BorderLayout places in CENTER, where the old lower
            // panel was.
            relaisPanel[showTabIndex].add(seite2[showTabIndex]);
            // Daraufhin UI updaten
            relaisPanel[showTabIndex].updateUI();
	}
    }
}
