/*
 * Builds and saves a Swing form for hotel print settings that is bound to one MultiQuestion whose
 * sub-questions 0 to 42 each hold one setting. getQuestionPanel reads each sub-answer into a
 * checkbox, combo box or length-limited text field. It lays them out row by row on one
 * GridBagLayout panel through a shared GridBagConstraints that the private add and create helpers
 * advance, and returns the result wrapped in a scroll pane. Each input control other than the
 * master checkbox also goes into enableDisableVector, so that checkbox can enable or disable them
 * all through DisableEnabler. saveToDoc writes each control back to the same sub-question index,
 * so getQuestionPanel must have run first. FontToggler keeps each bold checkbox and its text
 * field's font in step.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.view.QuestionGridBagPanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.ui.BaseScrollPane;
import de.velmerio.lib.ui.textfield.LimitedDigitField;
import de.velmerio.lib.ui.textfield.LimitedTextField;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Swing panel for a single MultiQuestion. The control fields below are created by getQuestionPanel
 * and read back by saveToDoc, and the inner listener and field classes share the outer
 * enableDisableVector.
 */
public class HotelDruckOptionsPanel extends QuestionGridBagPanel {

   /**
    *
    *****************************************************************************************
    * The Question Object to display to the user
    */
   protected Question quest;

   /**
    *
    *****************************************************************************************
    * EtsDocument
    */
   protected EtsMdiDocument etsMdiDocument;

   /**
    *
    *****************************************************************************************
    * Nur fr das Filehandling in den Default Optionen
    */
   protected ViewInfo viewInfo;

   /**
    * List for Coordinating the Enabling of Controls.  All Controlls in Vector will be enabled
    * disbled when checkbox is pressed.
    */
   Vector enableDisableVector = new Vector();

   /***********Darstellungsoptionen Beginn******************************************/
   //Zeile 1
   JCheckBox cbDruckOptionenCB;//checkbox
   //Zeile 3
   JComboBox cmbMehrfachCB; //Combobox
   //Zeile 2
   JComboBox cmbDruckQualitaetCB;
   //Zeile 4
   JCheckBox cbKopfzeileCB1;
   /**
    * Each header text field pairs with the checkbox declared above it, which stores bold printing
    * and switches the field's font through FontToggler.
    */
   LimitedTextFieldDarkBackground tfKopfzeileText1;
   //Zeile 5
   JCheckBox cbKopfzeileCB2;
   LimitedTextFieldDarkBackground tfKopfzeileText2;
   //Zeile 6
   JCheckBox cbKopfzeileCB3;
   LimitedTextFieldDarkBackground tfKopfzeileText3;
   //Zeile 7
   JCheckBox cbKopfzeileCB4;
   LimitedTextFieldDarkBackground tfKopfzeileText4;
   //Zeile 8
   JCheckBox cbKopfzeileCB5;
   LimitedTextFieldDarkBackground tfKopfzeileText5;
   //Zeile 9
   JCheckBox cbKopfzeileCB6;
   LimitedTextFieldDarkBackground tfKopfzeileText6;
   //Zeile 10
   JCheckBox cbKopfzeileCB7;
   LimitedTextFieldDarkBackground tfKopfzeileText7;
   //Zeile 11
   JCheckBox ueberCB1;
   /**
    * Invoice heading text, paired with ueberCB1 for bold in the same way as the header lines.
    */
   LimitedTextFieldDarkBackground tfRechnungUberText;
   //Zimmerdaten
   LimitedTextFieldDarkBackground tfBelegNrText;
   LimitedTextFieldDarkBackground tfCheckInText;
   LimitedTextFieldDarkBackground tfCheckOutText;
   //Spaltenberschriften
   LimitedTextFieldDarkBackground tfDatumText;
   LimitedTextFieldDarkBackground tfZeitText;
   LimitedTextFieldDarkBackground tfDauerText;
   LimitedTextFieldDarkBackground tfRufnummerText;
   LimitedTextFieldDarkBackground tfBetragText;
   //Summenfeld
   LimitedTextFieldDarkBackground tfGespraechsdatenText;
   LimitedTextFieldDarkBackground tfSummeText;
   LimitedTextFieldDarkBackground tfInklMwstText;
   LimitedTextFieldDarkBackground tfWaehrungseinheitText; //5
   /**
    * The only digit field in the form; it holds the value of sub-question 30 and is created with a
    * limit of 2.
    */
   LimitedDigitFieldDarkBackground tfProzentText;//2
   LimitedTextFieldDarkBackground tfMwstText; //5
   /**
    * Print flag of the sum block, stored in sub-question 32.
    */
   JCheckBox cbAusdruckenCB;
   //Fusszeilen
   JCheckBox cbFusszeileCB1;
   /**
    * Footer texts pair with cbFusszeileCB1 to 3 in the same way as the header lines.
    */
   LimitedTextFieldDarkBackground tfFusszeile1;
   JCheckBox cbFusszeileCB2;
   LimitedTextFieldDarkBackground tfFusszeile2;
   JCheckBox cbFusszeileCB3;
   LimitedTextFieldDarkBackground tfFusszeile3;
   //Trennzeichen
   LimitedTextFieldDarkBackground tfTrennzeichenDatumText;
   /**
    * Both separator fields are created with a limit of one character.
    */
   LimitedTextFieldDarkBackground tfTrennzeichenZeitText;
   //Seitenvorschub
   JCheckBox cbSeitenvorschubCB;
   /******************Darstellungsoptionen Ende******************************************/

   /**
    * Creates a new instance of HotelDruckOptionsPanel
    */
   public HotelDruckOptionsPanel()  {
      //NUR FUER z.b. das Defaultviewinfo
      viewInfo=new DefaultKonfigViewInfo();
   }

   /**
    *
    * Is responsible for geting the question that shall be presented to the
    * user. Any TextArea that's displayed in the first row of the Panel (across all
    * columns that our question dictates).
    *
    * @param question The Question that a child should display
    * @param position The position(index) of the Question in the document
    */
   @Override
   public JPanel getQuestionPanel(Question question, int position) {
      // Kept for saveToDoc, which casts it to MultiQuestion and writes the edited values back into
      // this same object.
      this.quest = question;
      //save the object.
      if(quest==null){
         // With no question nothing is built, the control fields stay unset, and the caller gets
         // null instead of a panel.
         return null;
      }
      // The cast requires a MultiQuestion, and this method and saveToDoc both rely on
      // sub-questions 0 through 42 sitting at these fixed positions.
      MultiQuestion tempQuest = (MultiQuestion)question;
      //get the URL for the Help
      String helpURL = quest.getHelpUrl();
      helpURL = Help.getHelp().ExpandURL(helpURL);
      //Intialize the layout manager.
      GridBagConstraints gbc = new GridBagConstraints();
      // This one constraints object is passed to every add helper, and each helper changes it in
      // place. weightx and weighty stay at 1 for the whole main grid because no helper resets
      // them.
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.insets = new Insets(2, 2, 2, 2);
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.gridheight = 1;
      //Initialize the JPanel that we will Return
      JPanel middle = new JPanel(new GridBagLayout());
      //Just tha Question text.
      gbc.gridwidth = 3;
      // The question text spans all three columns (0 to 2) of the main grid and, with fill BOTH,
      // stretches across the row.
      gbc.weightx = 1.0;
      JTextAreaWithoutFocus desc = new JTextAreaWithoutFocus();
      // getTextAreaPropertis configures and returns the same instance, so the reassignment keeps
      // the object created above.
      desc = getTextAreaPropertis(desc);
      desc.setText(quest.getQuestionText());
      middle.add(desc, gbc);
      //Set up the panel to which we add the options
      gbc.gridx = 0;
      gbc.gridy++;
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // The label of sub-question 0 spans columns 0 and 1; its value drives the master checkbox
      // placed in column 2.
      middle.add(new JLabel(tempQuest.getQuestionAt(0).getText()), gbc);
      /***********Darstellungsoptionen Beginn******************************************/
      //Zeile 1Checkbox
      cbDruckOptionenCB = new JCheckBox("");
      // One DisableEnabler is shared. As the listener it flips every control in
      // enableDisableVector on each click, and the same object sets the initial state at the end
      // of this method.
      DisableEnabler de = new DisableEnabler(); //for checkbox
      cbDruckOptionenCB.addActionListener(de);
      gbc.gridx = 2;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.NONE;
      // The master checkbox itself is never added to enableDisableVector, so it stays usable while
      // the controls it governs are disabled.
      middle.add(cbDruckOptionenCB, gbc);
      //Zeile 2Combobox
      gbc.gridx = 0;
      gbc.gridy++;
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Druckqualitaet")), gbc);
      // Index 0 of this list is the draft label and index 1 the letter label; the combo index
      // encodes the boolean of sub-question 1.
      String[] labels = new String[2];
      labels[0] = ResUtil.ReadString(AppGlobals.appResource, "HotelDruckQualitaetDraft_DruckDefText");
      labels[1] = ResUtil.ReadString(AppGlobals.appResource, "HotelDruckQualitaetLetter_DruckDefText");

      cmbDruckQualitaetCB = new JComboBox(labels);
      //get the the boolanswer and set the correct entry based on the boolean value
      if (tempQuest.getQuestionAt(1).getAnswer() instanceof BoolAnswer) {
         BoolAnswer test = (BoolAnswer) tempQuest.getQuestionAt(1).getAnswer();
         if (test.getValue() == true) {
            cmbDruckQualitaetCB.setSelectedIndex(0);
         }
         else {
            cmbDruckQualitaetCB.setSelectedIndex(1);
         }
      }
      else {
         // Any other answer type falls back to index 0, the same entry a true value would select.
         cmbDruckQualitaetCB.setSelectedIndex(0);
      }

      gbc.gridx = 2;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.NONE;
      middle.add(cmbDruckQualitaetCB, gbc);
      enableDisableVector.add(cmbDruckQualitaetCB);

      //Zeile 3Combobox
      gbc.gridx = 0;
      gbc.gridy++;
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      middle.add(new JLabel(tempQuest.getQuestionAt(2).getText()), gbc);

      // The choices are the texts of all answers of sub-question 2 in their stored order, so a
      // combo index equals the answer's position in that list. With zero answers the combo is
      // empty.
      String[] mehrfach = new String[tempQuest.getQuestionAt(2)
                          .getAnswerCount()];
      for (int i = 0; i < tempQuest.getQuestionAt(2).getAnswerCount();
            i++) {
         mehrfach[i] = tempQuest.getQuestionAt(2).getAnswerAt(i).getText();
      }
      cmbMehrfachCB = new JComboBox(mehrfach);
      //set the selected index
      cmbMehrfachCB.setSelectedIndex(tempQuest.getQuestionAt(2).getAnswer().getInfo().ETSValue);
      gbc.gridx = 2;
      gbc.gridwidth = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      middle.add(cmbMehrfachCB, gbc);
      // Registration order does not matter, because DisableEnabler treats every entry in the
      // vector alike.
      enableDisableVector.add(cmbMehrfachCB);

      /**KopfzeileBereich!!***********************************************************************/
      addHeaderSection(question, gbc, middle);

      /**Berschriftebereich!!*******************************************************************/
       addInvoiceHeadingSection(question, gbc, middle);

      /**Zimmerdatenbereich!!*******************************************************************/
      addRoomDataSection(question, gbc, middle);

      /******************Spaltenberschriftenbereich****************************************/
      addColumnHeaderSection(question, gbc, middle);

      /*******************Summenfeldbereich*****************************************************/
      addSumSection(question, gbc, middle);


        /*******************Zeile Gespraechdatenbereich*******************************************/
        addConnectionDataSection(question, gbc, middle);

      /*******************Fusszeilenbereich*****************************************************/
      addFooterSection(question, gbc, middle);

      /*******************Zeile Seperate Line Bereich****************************************/
       addSeparatorSection(question, gbc, middle);
      // The whole grid goes into a scroll pane, which is added to the center area of a
      // BorderLayout panel by default, so the long form can scroll.
      JPanel container = new JPanel(new BorderLayout());
      BaseScrollPane scroller = new BaseScrollPane(middle);
      container.add(scroller);



      //enable or Disable every Field of the Options.
      BoolAnswer answer = (BoolAnswer) tempQuest.getQuestionAt(0).getAnswer();
      // The stored value of sub-question 0 sets both the master checkbox and the starting enabled
      // state of all registered controls.
      if (answer.getValue()) {
         //make every control enabled
     cbDruckOptionenCB.setSelected(true);
     // setSelected fires no ActionEvent, so DisableEnabler is called directly. This must come
     // after all sections are built, because only controls already in enableDisableVector are
     // affected.
     de.toggleOn();

      }
      else {
    //make every control disabled
    cbDruckOptionenCB.setSelected(false);
    // Disabling everything while the checkbox is cleared keeps the rule
    // DisableEnabler.actionPerformed relies on: every registered control is enabled exactly when
    // the master checkbox is selected.
    de.toggleOff();

      }

      return container;
   }

    /**
   * Method to create Header Section of Question
   *
   */
  private void addHeaderSection(Question question, GridBagConstraints gbc, JPanel middle){
    MultiQuestion tempQuest = (MultiQuestion)question;
        String boldText;
        //!*****************Kopfzeilen******************!//
        gbc.gridx = 0;
        // Starts from the gridy the caller left (3 after the multiple-copy row), which makes this
        // title row 4.
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Kopfzeile")), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        boldText = ResUtil.ReadString(AppGlobals.appResource, "Fettdruck");
        middle.add(new JLabel(boldText), gbc);
        gbc.gridx = 2;
        // fill is HORIZONTAL only for this title label; it is set back to NONE before each control
        // below.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Kopfzeilen")), gbc);
        //Zeile 1
        cbKopfzeileCB1 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(3).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB1, gbc);
        // Both the checkbox and its text field are registered, so the master checkbox disables the
        // pair together.
        enableDisableVector.add(cbKopfzeileCB1);
        // Created with a single space and a limit of 80, then overwritten by the stored text; the
        // limit of 80 also yields 82 visible columns in the constructor.
        tfKopfzeileText1 = new
            LimitedTextFieldDarkBackground(" ", 80);

        String KopfText = tempQuest.getQuestionAt(10).getAnswer().getText();
        tfKopfzeileText1.setText(KopfText);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText1, gbc);
        enableDisableVector.add(tfKopfzeileText1);
        //add action listener to checkboxes
        cbKopfzeileCB1.addActionListener(new FontToggler(tfKopfzeileText1,
            cbKopfzeileCB1));

        //Zeile 2
        cbKopfzeileCB2 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(4).getAnswer()).getValue());
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB2, gbc);
        enableDisableVector.add(cbKopfzeileCB2);
        tfKopfzeileText2 = new
            LimitedTextFieldDarkBackground(" ", 80);

        tfKopfzeileText2.setText(tempQuest.getQuestionAt(11).getAnswer().
                                 getText());
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText2, gbc);
        enableDisableVector.add(tfKopfzeileText2);
        // Each FontToggler is attached after its text field exists, because its constructor bolds
        // the field at once when the checkbox starts selected.
        cbKopfzeileCB2.addActionListener(new FontToggler(tfKopfzeileText2,
            cbKopfzeileCB2));

        //Zeile 3
        cbKopfzeileCB3 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(5).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB3, gbc);
        enableDisableVector.add(cbKopfzeileCB3);
        tfKopfzeileText3 = new
            LimitedTextFieldDarkBackground(" ", 80);

        tfKopfzeileText3.setText(tempQuest.getQuestionAt(12).getAnswer().
                                 getText());

        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText3, gbc);
        enableDisableVector.add(tfKopfzeileText3);
        cbKopfzeileCB3.addActionListener(new FontToggler(tfKopfzeileText3,
            cbKopfzeileCB3));

        //Zeile 4
        cbKopfzeileCB4 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(6).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB4, gbc);
        enableDisableVector.add(cbKopfzeileCB4);
        tfKopfzeileText4 = new
            LimitedTextFieldDarkBackground(" ", 80);
        tfKopfzeileText4.setText(tempQuest.getQuestionAt(13).getAnswer().
                                 getText());

        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText4, gbc);
        enableDisableVector.add(tfKopfzeileText4);
        cbKopfzeileCB4.addActionListener(new FontToggler(tfKopfzeileText4,
            cbKopfzeileCB4));

        //Zeile 5
        cbKopfzeileCB5 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(7).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB5, gbc);
        enableDisableVector.add(cbKopfzeileCB5);
        tfKopfzeileText5 = new
            LimitedTextFieldDarkBackground(" ", 80);

        tfKopfzeileText5.setText(tempQuest.getQuestionAt(14).getAnswer().
                                 getText());

        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText5, gbc);
        enableDisableVector.add(tfKopfzeileText5);
        cbKopfzeileCB5.addActionListener(new FontToggler(tfKopfzeileText5,
            cbKopfzeileCB5));

        //Zeile 6
        cbKopfzeileCB6 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(8).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB6, gbc);
        enableDisableVector.add(cbKopfzeileCB6);
        tfKopfzeileText6 = new
            LimitedTextFieldDarkBackground(" ", 80);

        tfKopfzeileText6.setText(tempQuest.getQuestionAt(15).getAnswer().
                                 getText());

        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText6, gbc);
        enableDisableVector.add(tfKopfzeileText6);
        cbKopfzeileCB6.addActionListener(new FontToggler(tfKopfzeileText6,
            cbKopfzeileCB6));

        //Zeile 7
        cbKopfzeileCB7 = new JCheckBox("", ( (BoolAnswer) tempQuest.
            getQuestionAt(9).getAnswer()).getValue());

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbKopfzeileCB7, gbc);
        enableDisableVector.add(cbKopfzeileCB7);
        tfKopfzeileText7 = new
            LimitedTextFieldDarkBackground(" ", 80);

        tfKopfzeileText7.setText(tempQuest.getQuestionAt(16).getAnswer().
                                 getText());

        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfKopfzeileText7, gbc);
        enableDisableVector.add(tfKopfzeileText7);
        cbKopfzeileCB7.addActionListener(new FontToggler(tfKopfzeileText7,
            cbKopfzeileCB7));

  }
  /**
   * Method to create a Invoice Heading Section for the Question
   *
   */
  private void addInvoiceHeadingSection(Question question, GridBagConstraints gbc, JPanel middle){
    // Invoice heading: a title row with three labels, then one row with the bold checkbox from
    // sub-question 17 in column 1 and the heading text from sub-question 18 in column 2. gridwidth
    // is not set here and keeps the 1 left by addHeaderSection.
    MultiQuestion tempQuest = (MultiQuestion)question;
        String boldText;
        //!*****************berschrift******************!//
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Ueberschrift")), gbc);
        //Zeile 1
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        boldText = ResUtil.ReadString(AppGlobals.appResource, "Fettdruck");
        middle.add(new JLabel(boldText), gbc);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Rechnungsueberschrift")), gbc);
        ueberCB1=new JCheckBox("");
        // The selection is set before the FontToggler below is attached, so the listener's
        // constructor sees the stored value.
        ueberCB1.setSelected(((BoolAnswer)tempQuest.getQuestionAt(17).getAnswer()).getValue());
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(ueberCB1,gbc);
        enableDisableVector.add(ueberCB1);
        // Created empty with a limit of 80 and filled from sub-question 18 before the FontToggler
        // is attached.
        tfRechnungUberText=new
            LimitedTextFieldDarkBackground("",80);

        tfRechnungUberText.setText(tempQuest.getQuestionAt(18).getAnswer().getText());
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfRechnungUberText, gbc);
        enableDisableVector.add(tfRechnungUberText);
        // Attached last so the constructor sees the checkbox state set above and bolds the field
        // when sub-question 17 is true.
        ueberCB1.addActionListener(new FontToggler(tfRechnungUberText,ueberCB1));
  }
  /**
   * Method to Create RoomData Section
   *
   */
  private void addRoomDataSection(Question question, GridBagConstraints gbc, JPanel middle){
    //!***************Zimmerdaten***************!//
        gbc.gridx = 0;
        // Room data takes one row. The section label sits in column 0, anchored NORTHWEST so it
        // stays at the top of a row made tall by the nested panel, and the panel from
        // createDocumentInfoPanel sits in column 2.
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Zimmerdaten")), gbc);
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
    JPanel jpanel = createDocumentInfoPanel(question);
        middle.add(jpanel, gbc);
  }
  /**
   * Method to Create the Column Header Section
   *
   */
  private void addColumnHeaderSection(Question question, GridBagConstraints gbc, JPanel middle){
     // Same pattern as the room data row: the label in column 0 and a nested panel of column
     // titles and caption fields in column 2.
     gbc.gridx = 0;
        //!****************Spaltenberschriften***********!//
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Spaltenueberschriften")), gbc);
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        JPanel jpanel2 = createCallDataPanel(question);
        middle.add(jpanel2, gbc);
  }
  /**
   * Method to create Sum Section
   *
   */
   private void addSumSection(Question question, GridBagConstraints gbc, JPanel middle){
     // The sum row repeats the label-plus-nested-panel pattern with createTotalPanel; gridwidth
     // stays at 1 from the earlier sections.
     gbc.gridx = 0;
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Summenfeld")), gbc);
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        JPanel jpanel3 = createTotalPanel(question);
        middle.add(jpanel3, gbc);
   }

   /**
    * Method to Create a Connection Data Section
    *
    */
   private void addConnectionDataSection(Question question, GridBagConstraints gbc, JPanel middle){
     // Call data row: the label spans columns 0 and 1, and a single text field from sub-question
     // 33 sits in column 2. This row has no bold checkbox.
     MultiQuestion tempQuest = (MultiQuestion)question;
       gbc.gridx = 0;
       gbc.gridy++;
       gbc.gridwidth = 2;
       gbc.fill = GridBagConstraints.NONE;
       gbc.anchor = GridBagConstraints.WEST;
       middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "UberGespraechsdaten")),gbc);
       // Built directly from the stored text of sub-question 33 with a limit of 80.
       tfGespraechsdatenText=new
           LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(33).getAnswer().getText(),80);
       // gridwidth goes back to 1 so the field and the later sections occupy a single column.
       gbc.gridwidth = 1;
       gbc.gridx = 2;
       gbc.fill = GridBagConstraints.NONE;
       gbc.anchor = GridBagConstraints.WEST;
       middle.add(tfGespraechsdatenText, gbc);
       enableDisableVector.add(tfGespraechsdatenText);
   }

   /**
    * Method to create the FooterSection for our Question
    *
    */
   private void addFooterSection(Question question, GridBagConstraints gbc, JPanel middle){
     // Footer block: a title row, then three rows that each pair a bold checkbox with a text
     // field. Checkbox k reads sub-question 33+k and its text reads 36+k, so footer 1 uses 34 and
     // 37 and footer 3 uses 36 and 39.
     MultiQuestion tempQuest = (MultiQuestion)question;
       String boldText;
    //********************Fusszeilen**************!//
        //Zeile 1
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Fusszeile")), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        boldText = ResUtil.ReadString(AppGlobals.appResource, "Fettdruck");
        middle.add(new JLabel(boldText), gbc);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Fusszeilen")), gbc);
        // The JCheckBox(text, selected) constructor sets the state from sub-question 34 before
        // FontToggler reads it.
        cbFusszeileCB1=new JCheckBox("",((BoolAnswer)tempQuest.getQuestionAt(34).getAnswer()).getValue());
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbFusszeileCB1,gbc);
        enableDisableVector.add(cbFusszeileCB1);
        // Unlike the header fields, the stored text is passed straight to the constructor, with
        // the same limit of 80.
        tfFusszeile1=new LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(37).getAnswer().getText(),80);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfFusszeile1,gbc);
        enableDisableVector.add(tfFusszeile1);
        cbFusszeileCB1.addActionListener(new FontToggler(tfFusszeile1,cbFusszeileCB1));
        //Zeile 2
        cbFusszeileCB2=new JCheckBox("",((BoolAnswer)tempQuest.getQuestionAt(35).getAnswer()).getValue());
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbFusszeileCB2,gbc);
        enableDisableVector.add(cbFusszeileCB2);
        tfFusszeile2=new LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(38).getAnswer().getText(),80);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfFusszeile2,gbc);
        enableDisableVector.add(tfFusszeile2);
        cbFusszeileCB2.addActionListener(new FontToggler(tfFusszeile2,cbFusszeileCB2));
        //Zeile 3
        cbFusszeileCB3=new JCheckBox("",((BoolAnswer)tempQuest.getQuestionAt(36).getAnswer()).getValue());
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        middle.add(cbFusszeileCB3,gbc);
        enableDisableVector.add(cbFusszeileCB3);
        tfFusszeile3=new LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(39).getAnswer().getText(),80);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        middle.add(tfFusszeile3,gbc);
        enableDisableVector.add(tfFusszeile3);
        cbFusszeileCB3.addActionListener(new FontToggler(tfFusszeile3,cbFusszeileCB3));
   }

   /**
    * Method to create a Separator Section for our Question
    *
    */
   private void addSeparatorSection(Question question, GridBagConstraints gbc, JPanel middle){
       //!************Zeile Trennzeichen,Zeile1**********!//
          gbc.gridx = 0;
          // Two separator rows: the date separator at row 22 and the time separator at row 23.
          // Each has a label spanning columns 0 and 1 and a nested panel in column 2.
          gbc.gridy++;
    gbc.gridwidth = 2;
          gbc.fill = GridBagConstraints.NONE;
          gbc.anchor = GridBagConstraints.NORTHWEST;

          middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "TrennzeichenDatum")),gbc);
          gbc.gridx = 2;
    // gridwidth must return to 1 before the panel is added, otherwise the panel would span two
    // columns starting at column 2.
    gbc.gridwidth = 1;
          gbc.anchor = GridBagConstraints.WEST;
          JPanel jpanel4 = createDateSeparatorPanel(question);
          middle.add(jpanel4,gbc);
          //!************Zeile Trennzeichen,Zeile2**********!//
          gbc.gridx = 0;
          gbc.gridy++;
    gbc.gridwidth = 2;
          gbc.anchor = GridBagConstraints.NORTHWEST;
          middle.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "TrennzeichenZeit")),gbc);
          gbc.gridx = 2;
    gbc.gridwidth = 1;
          gbc.anchor = GridBagConstraints.WEST;
          JPanel jpanel5 = createTimeSeparatorPanel(question);
          middle.add(jpanel5,gbc);
   }


   /**
    *
    * Method to Init the JTextArea.
    *
    * @param textArea the object to init
    * @return textArea the inited object
    **************************************************************************************
    */
   protected JTextAreaWithoutFocus getTextAreaPropertis(JTextAreaWithoutFocus textArea) {
      // Makes the question text a wrapped, read-only, transparent block; with word wrap, lines
      // break only between words.
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      textArea.setOpaque(false);
      textArea.setEditable(false);
      // The empty border leaves 10 pixels above, 20 below and 5 on each side of the text.
      textArea.setBorder(new EmptyBorder(10, 5, 20, 5));

      // Returns the instance it was given, so callers may keep their own reference.
      return textArea;
   }

     /**
   *
   *
   * @return JPanel containing the controls to set the document properties.
   */
  private JPanel createDocumentInfoPanel(Question question) {
    // Room-data subgrid with its own constraints: receipt-number label at (0,0) and field at
    // (0,1), check-in at (0,2) and (0,3), check-out at (2,2) and (2,3). No cell uses column 1, so
    // that column has no width and check-out sits right beside check-in. The fields read
    // sub-questions 19 to 21, each with a limit of 16.
    MultiQuestion tempQuest = (MultiQuestion)question;
    //Zimmerdatenbereich!!*******************************************************************
    JPanel jpanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc2 = new GridBagConstraints();
    // Create Labels and add them to the panel.
    gbc2.insets = new Insets(0, 0, 0, 0);
    gbc2.gridx = 0;
    gbc2.gridy = 0;
    gbc2.fill = GridBagConstraints.NONE;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "BelegNr")), gbc2);
    //Zeile 1
    tfBelegNrText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(19).getAnswer().getText(),16);
    gbc2.gridy++;
    gbc2.fill = GridBagConstraints.HORIZONTAL;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(tfBelegNrText, gbc2);
    enableDisableVector.add(tfBelegNrText);

    //Zeile 2
    gbc2.gridy++;
    gbc2.fill = GridBagConstraints.NONE;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "CheckIn")), gbc2);
    tfCheckInText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(20).getAnswer().getText(), 16);
    gbc2.gridy++;
    gbc2.fill = GridBagConstraints.HORIZONTAL;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(tfCheckInText, gbc2);
    enableDisableVector.add(tfCheckInText);
    //Zeile 3
    gbc2.gridx = 2;
    // gridy goes back to 2 so check-out shares rows with check-in instead of continuing below it.
    gbc2.gridy = 2;
    gbc2.fill = GridBagConstraints.NONE;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "CheckOut")), gbc2);
       tfCheckOutText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(21).getAnswer().getText(), 16);
    gbc2.gridy++;
    gbc2.fill = GridBagConstraints.HORIZONTAL;
    gbc2.anchor = GridBagConstraints.WEST;
    jpanel.add(tfCheckOutText, gbc2);
       enableDisableVector.add(tfCheckOutText);
    return jpanel;

  }
  /**
   * Method to create Spaltenueberschriften=Spalt Datum,Zeit,Dauer,...
   *
   * @return JPanel
   */
  private JPanel createCallDataPanel(Question question) {
    // Column-header subgrid: row 0 holds five title labels in columns 0 to 4. Row 1 holds the
    // matching editable captions from sub-questions 22 to 26, with limits 10, 8, 8, 20 and 8.
    MultiQuestion tempQuest = (MultiQuestion)question;
       //!*************columnLabels********************!//
       JPanel jpanel = new JPanel(new GridBagLayout());
       GridBagConstraints gbc2 = new GridBagConstraints();
       // Create Labels and add them to the panel.
       gbc2.insets = new Insets(0, 0, 0, 0);
       gbc2.gridx = 0;
       gbc2.gridy = 0;
       gbc2.fill = GridBagConstraints.NONE;
       gbc2.anchor = GridBagConstraints.NORTHWEST;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Datum")), gbc2); //Datum
       gbc2.gridx++;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Zeit")),gbc2); //Zeit
       gbc2.gridx++;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Dauer")),gbc2); //Dauer
       gbc2.gridx++;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Rufnummer")),gbc2); //Rufnummer
       gbc2.gridx++;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Betrag")),gbc2); //Preis
       //Zeile 1
       gbc2.fill = GridBagConstraints.HORIZONTAL;
    // From here fill is HORIZONTAL, so each caption field stretches to its column width, which the
    // wider of the label and the field sets.
    tfDatumText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(22).getAnswer().getText(), 10);
       // gridx returns to 0 and gridy moves to 1 so each field lands under its title.
       gbc2.gridx = 0;
       gbc2.gridy++;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(tfDatumText, gbc2);
       enableDisableVector.add(tfDatumText);

    tfZeitText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(23).getAnswer().getText(), 8);

       gbc2.gridx++;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(tfZeitText, gbc2);
       enableDisableVector.add(tfZeitText);

    tfDauerText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(24).getAnswer().getText(), 8);
       gbc2.gridx++;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(tfDauerText, gbc2);
       enableDisableVector.add(tfDauerText);

    tfRufnummerText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(25).getAnswer().getText(), 20);
       gbc2.gridx++;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(tfRufnummerText, gbc2);
       enableDisableVector.add(tfRufnummerText);

    tfBetragText=new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(26).getAnswer().getText(), 8);
       gbc2.gridx++;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(tfBetragText, gbc2);
       enableDisableVector.add(tfBetragText);

       return jpanel;
  }
  /**
   * Method to create Summenfeld Panel
   *
   */
   private JPanel createTotalPanel(Question question) {
     // Sum subgrid: row 0 holds labels and row 1 holds fields for the sum text (columns 0 to 2,
     // sub-question 27, limit 35), the InklMwSt text (columns 3 and 4, sub-question 28, limit 15)
     // and the currency unit (from column 6, sub-question 29, limit 5). Rows 2 and 3 hold the tax
     // label, the percent field, the percent sign, the Mwst text and the print checkbox.
     MultiQuestion tempQuest = (MultiQuestion)question;
       //!*************columnLabels********************!//
       JPanel jpanel = new JPanel(new GridBagLayout());
       GridBagConstraints gbc2 = new GridBagConstraints();
       //Zeile 1
       // Create Labels and add them to the panel.
       gbc2.insets = new Insets(0, 0, 0, 0);
       gbc2.gridx = 0;
       gbc2.gridy = 0;
       gbc2.anchor = GridBagConstraints.NORTHWEST;
       gbc2.gridwidth = 3;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Summe")), gbc2); //Summe:
       gbc2.gridx = 3;
       gbc2.gridwidth = 2;
       gbc2.anchor = GridBagConstraints.WEST;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "InklMwSt")),gbc2); //incl. MwSt
       // gridwidth is still 2 here, so the currency label and field cover columns 6 and 7; nothing
       // is placed in column 5.
       gbc2.gridx = 6;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Waehrungseinheit")),gbc2); //Waehrung
    tfSummeText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(27).getAnswer().getText(), 35);

       gbc2.gridwidth = 3;
       gbc2.gridx = 0;
       gbc2.gridy = 1;
       jpanel.add(tfSummeText, gbc2);
       enableDisableVector.add(tfSummeText);

    tfInklMwstText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(28).getAnswer().getText(), 15);
       gbc2.gridx = 3;
       gbc2.gridwidth = 2;
       jpanel.add(tfInklMwstText, gbc2);
       enableDisableVector.add(tfInklMwstText);

    tfWaehrungseinheitText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(29).getAnswer().getText(), 5);
       gbc2.gridx = 6;
       jpanel.add(tfWaehrungseinheitText, gbc2);
       enableDisableVector.add(tfWaehrungseinheitText);
       //Zeile 2
       gbc2.gridx = 2;
       gbc2.gridy = 2;
       gbc2.gridwidth = 1;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Steuer")),gbc2); //Steuer
       // A digit field with a limit of 2 for sub-question 30, built on the digit subclass rather
       // than the text one.
       tfProzentText = new
            LimitedDigitFieldDarkBackground(tempQuest.getQuestionAt(30).getAnswer().getText(), 2);


       // Row 3 starts at column 0 with width 1. The percent field goes in column 0, the
       // percent-sign label in column 1, and the text from sub-question 31 in column 2, under the
       // tax label at (2,2).
       gbc2.gridx = 0;
       gbc2.gridy = 3;
       gbc2.gridwidth = 1;
       jpanel.add(tfProzentText, gbc2);
       enableDisableVector.add(tfProzentText);
       gbc2.gridx++;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Prozentzeichen")),gbc2); //Prozentzeichen

       tfMwstText = new
            LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(31).getAnswer().getText(), 5);
       gbc2.gridx++;
       jpanel.add(tfMwstText, gbc2);
       enableDisableVector.add(tfMwstText);

       // The print label goes to column 6 and its checkbox from sub-question 32 to column 7, both
       // with width 1, lining up under the currency cells of row 1.
       gbc2.gridx = 6;
       jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Ausdrucken")),gbc2); //ausdrucken
       cbAusdruckenCB = new JCheckBox("", ( (BoolAnswer) tempQuest.getQuestionAt(32).
            getAnswer()).getValue());
       gbc2.gridx=7;
       jpanel.add(cbAusdruckenCB, gbc2);
       enableDisableVector.add(cbAusdruckenCB);

       return jpanel;

  }

  /**
   * Method to create TrennzeichenDatom line of our question
   *
   * @param question the question holding the answers
   * @return the panel with the date separator and the page feed option
   */
   private JPanel createDateSeparatorPanel(Question question){
     // Date-separator subgrid: a one-character field from sub-question 40 at column 0, the
     // page-feed label at column 2 and its checkbox at column 3. Column 1 holds nothing and so
     // takes no width.
     JPanel jpanel = new JPanel(new GridBagLayout());
     MultiQuestion tempQuest = (MultiQuestion)question;
     GridBagConstraints gbc2 = new GridBagConstraints();
     gbc2.insets = new Insets(0, 0, 0, 0);

     tfTrennzeichenDatumText = new
             LimitedTextFieldDarkBackground(tempQuest.getQuestionAt(40).getAnswer().getText(),1);
     gbc2.gridx = 0;
     gbc2.gridy = 0;
     gbc2.gridwidth = 1;
     gbc2.gridheight = 1;
     gbc2.fill = GridBagConstraints.NONE;
     gbc2.weightx = 0.0;
     gbc2.weighty = 0.0;
     gbc2.anchor = GridBagConstraints.NORTHWEST;
     jpanel.add(tfTrennzeichenDatumText,gbc2);
     enableDisableVector.add(tfTrennzeichenDatumText);

     gbc2.gridx = 2;
     gbc2.fill = GridBagConstraints.HORIZONTAL;
     gbc2.anchor = GridBagConstraints.EAST;
     // The original Insets object is kept aside and restored after the label, so only the label
     // gets the 30-pixel left gap and the checkbox does not.
     Insets tempIns=gbc2.insets;
     gbc2.insets=new Insets(0,30,0,0);
     jpanel.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "Seitenvorschub")),gbc2);
     gbc2.insets=tempIns;
     // The page-feed checkbox reads sub-question 42, the highest index this form uses.
     cbSeitenvorschubCB=new JCheckBox("",((BoolAnswer)tempQuest.getQuestionAt(42).getAnswer()).getValue());
     gbc2.gridx++;
     jpanel.add(cbSeitenvorschubCB,gbc2);
     enableDisableVector.add(cbSeitenvorschubCB);

     return jpanel;
   }

   /**
    * Method to create TrennzeichenZeit line of our question
    *
    * @return the panel with the time separator
    */
   private JPanel createTimeSeparatorPanel(Question question){
     JPanel jpanel = new JPanel(new GridBagLayout());
     MultiQuestion tempQuest = (MultiQuestion)question;
     GridBagConstraints gbc2 = new GridBagConstraints();
     gbc2.insets = new Insets(0, 0, 0, 0);
     // The time-separator subgrid holds only the one-character field from sub-question 41.
     String newText=tempQuest.getQuestionAt(41).getAnswer().getText();
     tfTrennzeichenZeitText = new
             LimitedTextFieldDarkBackground(newText,1);
     gbc2.gridx = 0;
     // gridy 1 is the only row used in this panel, so the field shows at the top as it would at
     // row 0.
     gbc2.gridy = 1;
     jpanel.add(tfTrennzeichenZeitText,gbc2);
     enableDisableVector.add(tfTrennzeichenZeitText);

     return jpanel;
   }
   /**
    *
    *
    * Method to do final processing of the decision made by the user.
    * @return true on VALID ANSWERS ont he question(s)
    * @return false on INVALID ANSWERS on the question
    */
   @Override
   public boolean saveToDoc() {
      // The parent's saveToDoc runs first; its result is not used, and this method ends by
      // returning true.
      super.saveToDoc();

      // Precondition: getQuestionPanel ran with a non-null question, because every control field
      // read below is created there. The indices written here must match the ones read there.
      MultiQuestion question=(MultiQuestion)quest;
              ((BoolAnswer)question.getQuestionAt(0).getAnswer()).setValue(cbDruckOptionenCB.isSelected());
              ((BoolAnswer)question.getQuestionAt(1).getAnswer()).setValue(cmbDruckQualitaetCB.getSelectedIndex()==0?true:false);
              // The answer at the combo's selected position becomes the sub-question's answer,
              // because the choices were listed in answer order.
              question.getQuestionAt(2).setAnswer(question.getQuestionAt(2).getAnswerAt(this.cmbMehrfachCB.getSelectedIndex()));

              ((BoolAnswer)question.getQuestionAt(3).getAnswer()).setValue(cbKopfzeileCB1.isSelected());
      ((BoolAnswer)question.getQuestionAt(4).getAnswer()).setValue(cbKopfzeileCB2.isSelected());
      ((BoolAnswer)question.getQuestionAt(5).getAnswer()).setValue(cbKopfzeileCB3.isSelected());
      ((BoolAnswer)question.getQuestionAt(6).getAnswer()).setValue(cbKopfzeileCB4.isSelected());
      ((BoolAnswer)question.getQuestionAt(7).getAnswer()).setValue(cbKopfzeileCB5.isSelected());
      ((BoolAnswer)question.getQuestionAt(8).getAnswer()).setValue(cbKopfzeileCB6.isSelected());
      ((BoolAnswer)question.getQuestionAt(9).getAnswer()).setValue(cbKopfzeileCB7.isSelected());
              // Header texts go to sub-questions 10 to 16, seven positions after their checkbox
              // values at 3 to 9.
              question.getQuestionAt(10).getAnswer().setText(tfKopfzeileText1.getText());
      question.getQuestionAt(11).getAnswer().setText(tfKopfzeileText2.getText());
      question.getQuestionAt(12).getAnswer().setText(tfKopfzeileText3.getText());
      question.getQuestionAt(13).getAnswer().setText(tfKopfzeileText4.getText());
      question.getQuestionAt(14).getAnswer().setText(tfKopfzeileText5.getText());
      question.getQuestionAt(15).getAnswer().setText(tfKopfzeileText6.getText());
      question.getQuestionAt(16).getAnswer().setText(tfKopfzeileText7.getText());
              ((BoolAnswer)question.getQuestionAt(17).getAnswer()).setValue(ueberCB1.isSelected());
      question.getQuestionAt(18).getAnswer().setText(tfRechnungUberText.getText());
      question.getQuestionAt(19).getAnswer().setText(tfBelegNrText.getText());
      question.getQuestionAt(20).getAnswer().setText(tfCheckInText.getText());
      question.getQuestionAt(21).getAnswer().setText(tfCheckOutText.getText());
      question.getQuestionAt(22).getAnswer().setText(tfDatumText.getText());
      question.getQuestionAt(23).getAnswer().setText(tfZeitText.getText());
      question.getQuestionAt(24).getAnswer().setText(tfDauerText.getText());
      question.getQuestionAt(25).getAnswer().setText(tfRufnummerText.getText());
      question.getQuestionAt(26).getAnswer().setText(tfBetragText.getText());
      question.getQuestionAt(27).getAnswer().setText(tfSummeText.getText());
      question.getQuestionAt(28).getAnswer().setText(tfInklMwstText.getText());
      question.getQuestionAt(29).getAnswer().setText(tfWaehrungseinheitText.getText());
      // The percent digit field is saved as text, like the plain text fields.
      question.getQuestionAt(30).getAnswer().setText(tfProzentText.getText());
      question.getQuestionAt(31).getAnswer().setText(tfMwstText.getText());

              ((BoolAnswer)question.getQuestionAt(32).getAnswer()).setValue(cbAusdruckenCB.isSelected());
      // The call-data caption goes to sub-question 33, between the sum print flag at 32 and the
      // footer flags at 34 to 36.
      question.getQuestionAt(33).getAnswer().setText(this.tfGespraechsdatenText.getText());
              ((BoolAnswer)question.getQuestionAt(34).getAnswer()).setValue(cbFusszeileCB1.isSelected());
      ((BoolAnswer)question.getQuestionAt(35).getAnswer()).setValue(cbFusszeileCB2.isSelected());
      ((BoolAnswer)question.getQuestionAt(36).getAnswer()).setValue(cbFusszeileCB3.isSelected());

      // Footer texts go to 37 to 39, three positions after their checkbox values at 34 to 36.
      question.getQuestionAt(37).getAnswer().setText(tfFusszeile1.getText());
      question.getQuestionAt(38).getAnswer().setText(tfFusszeile2.getText());
      question.getQuestionAt(39).getAnswer().setText(tfFusszeile3.getText());

      // Both separator fields were created with a limit of 1, so these texts come from
      // one-character fields.
      question.getQuestionAt(40).getAnswer().setText(tfTrennzeichenDatumText.getText());
      question.getQuestionAt(41).getAnswer().setText(tfTrennzeichenZeitText.getText());

              ((BoolAnswer)question.getQuestionAt(42).getAnswer()).setValue(cbSeitenvorschubCB.isSelected());


      return true;
   }

   /**
    * Keeps a text field's font in step with its bold checkbox. The constructor bolds the field if
    * the checkbox starts selected, and each click flips the font. It reads the font, not the
    * checkbox, so the two agree only while every font change goes through this listener.
    */
   public class FontToggler implements ActionListener {
           LimitedTextFieldDarkBackground textfield;
           JCheckBox checkbox;

           /**
            * Creates a new instance of FontToggler
            */
           public FontToggler(LimitedTextFieldDarkBackground textfield, JCheckBox checkbox) {
                   this.textfield = textfield;
                   this.checkbox = checkbox;
                   // Runs only at construction, so the field is bold from the start when the
                   // stored value is true; this step never makes a field plain.
                   if (this.checkbox.isSelected()) {
                           this.textfield.toggleFontToBold();
                   }
           }

           public void actionPerformed(ActionEvent e) {
                   // Only a style of exactly BOLD counts as bold. The field's toggle methods
                   // produce only PLAIN or BOLD, so this check covers every state they set.
                   if (textfield.getFont().getStyle() == Font.BOLD) {
                           textfield.toggleFontToPlain();
                   }
                   else {
                           textfield.toggleFontToBold();
                   }
           }
   }

   /**
    * Text field used for most inputs: a fixed 12-point monospaced font, a column count derived
    * from the character limit, and an opaque background only while enabled.
    */
   public class LimitedTextFieldDarkBackground
            extends LimitedTextField {

      /**
       *
       * Creates a new instance of LimitedTextFieldDarkBackground
       */
      public LimitedTextFieldDarkBackground(String text, int length) {
              super(text, length);
              // Starting PLAIN is the state FontToggler expects for an unselected checkbox.
              setFont(new Font("monospaced", Font.PLAIN, 12));
              // The width is the limit plus two columns, for example 82 for an 80-character header
              // and 3 for a one-character separator.
              setColumns(length +2);
              setMargin(new Insets(0,2,0,2));
      }

      @Override
      public void setEnabled(boolean enabled) {
         // Turning opacity off when disabled lets the parent panel's background show through the
         // field; the base class still handles the enabled state itself.
         super.setEnabled(enabled);
         if (enabled) {
            setOpaque(true);
         }
         else {
            setOpaque(false);
         }
      }

      public void toggleFontToBold() {
         // Only the style changes; the family and size match the constructor's font.
         setFont(new Font("monospaced", Font.BOLD, 12));
      }

      public void toggleFontToPlain() {
         setFont(new Font("monospaced", Font.PLAIN, 12));
      }
   }

   /**
    * Same look and enabled-state behaviour as LimitedTextFieldDarkBackground, but built on
    * LimitedDigitField for the percent input.
    */
   public class LimitedDigitFieldDarkBackground
            extends LimitedDigitField {

      /**
       *
       * Creates a new instance of LimitedDigitFieldDarkBackground
       */
       public LimitedDigitFieldDarkBackground(String text, int length) {
              super(text, length);
              setFont(new Font("monospaced", Font.PLAIN, 12));
              // With the percent limit of 2 this gives 4 columns.
              setColumns(length +2);
              setMargin(new Insets(0,2,0,2));
      }

      /**
       * Mirrors the text-field subclass: the field is opaque only while enabled.
       */
      @Override
      public void setEnabled(boolean enabled) {
         super.setEnabled(enabled);
         if (enabled) {
            setOpaque(true);
         }
         else {
            setOpaque(false);
         }
      }

      public void toggleFontToBold() {
         setFont(new Font("monospaced", Font.BOLD, 12));
      }

      public void toggleFontToPlain() {
         setFont(new Font("monospaced", Font.PLAIN, 12));
      }
   }

   /**
    * Enables or disables every registered control. toggleOn and toggleOff set a fixed state, while
    * a click inverts each control's current state.
    */
   public class DisableEnabler implements ActionListener {
           /**
            * Creates a new instance of DisableEnabler
            */
           public DisableEnabler() {
           }

           public void actionPerformed(ActionEvent e) {
                   // Each control is flipped from its own state rather than set from the checkbox.
                   // This works only while all registered controls share one state, which
                   // getQuestionPanel sets up through toggleOn or toggleOff.
                   for (int i = 0; i < enableDisableVector.size(); i++) {
                           //enable or Disable the Field
                           boolean enabled = ((JComponent)
                                              enableDisableVector.elementAt(i)).
                                   isEnabled();
                           ((JComponent) enableDisableVector.elementAt(i)).
                                   setEnabled(!enabled);
                   }

           }

           /**
            * Called at build time when sub-question 0 is false; it sets every registered control
            * disabled whatever its current state, and an empty vector leaves nothing to do.
            */
           public void toggleOff() {
                   for (int i = 0; i < enableDisableVector.size(); i++) {
                           //enable or Disable the Field
                           ((JComponent) enableDisableVector.elementAt(i)).
                                   setEnabled(false);
                   }
           }

           /**
            * Called at build time when sub-question 0 is true; it sets every registered control
            * enabled whatever its current state.
            */
           public void toggleOn() {
                   for (int i = 0; i < enableDisableVector.size(); i++) {
                           //enable or Disable the Field
                           ((JComponent) enableDisableVector.elementAt(i)).
                                   setEnabled(true);
                   }
           }
   }
}
