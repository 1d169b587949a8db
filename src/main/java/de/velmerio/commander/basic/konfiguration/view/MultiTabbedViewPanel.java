/*
 * Builds a tabbed panel with one tab per DECT base station found on the S0 ports of the configured
 * device, and passes save and cleanup calls on to the sub-views it creates. getQuestionPanel picks
 * a slot layout from the device name and maps each port index to a slot and a port. It looks that
 * port up in the base-station table and, on a hit, creates a serial-number table panel inside a
 * base-name input panel as a new tab. Every created view is kept in questViewVector, which
 * saveToDoc and clearReferenzes walk. setDocument must be called with a KonfigManager document
 * before getQuestionPanel, because the sub-view infos come from that document.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.database.isCOMfortTelefon;
import de.velmerio.commander.basic.database.isTnOnS0;
import de.velmerio.commander.basic.database.slotinfos.COMmanderSlotInformaions;
import de.velmerio.commander.basic.database.slotinfos.COMpact2206SlotInformaions;
import de.velmerio.commander.basic.database.slotinfos.COMpact4406SlotInformaions;
import de.velmerio.commander.basic.database.slotinfos.COMpact4410SlotInformaions;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.ModuleInfoObject2S0;
import de.velmerio.commander.basic.database.slotinfos.infoobjects.ModuleInfoObject4S0;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class MultiTabbedViewPanel implements BaseQuestionView
{
   /**
    * Key passed to the document's getViewInfoList to get this view's sub-view infos; created in
    * the constructor and set to null only in finalize, so clearReferenzes alone leaves the view
    * able to be rebuilt.
    */
   protected ViewInfo       viewInfo;
   protected EtsMdiDocument etsMdiDocument;
   protected Question       quest;
   /**
    * Sub-view infos returned by the document in getQuestionPanel; only element 0 is used there,
    * and it is reused for every tab.
    */
   protected ViewInfo[]     viewInfosList;
   /**
    * Every sub-view made by getQuestionPanel, in tab order; saveToDoc and clearReferenzes walk it,
    * and clearReferenzes sets it to null.
    */
   protected Vector         questViewVector = new Vector();

   /**
    * Standardkonstruktor
    */
   public MultiTabbedViewPanel()
   {
      super();
      viewInfo = new DefaultKonfigViewInfo();
   }
   /**
    * Aufraeumarbeiten beim Beenden
    */
   protected void finalize() throws Throwable
   {
      // Releases the document, question and sub-view references before the object is collected.
      this.clearReferenzes();
      viewInfo = null;
      super.finalize();
   }

   public ViewInfo getViewInfo()
   {
      return viewInfo;
   }
   public void setDocument(EtsMdiDocument doc)
   {
      etsMdiDocument = doc;
   }
   public EtsMdiDocument getDocument()
   {
      return etsMdiDocument;
   }
   /**
    * Aufraeumarbeiten beim entladen oder schliessen von Dokumenten
    */
   public void clearReferenzes()
   {
      etsMdiDocument = null;
      quest = null;
      // Sub-views are cleared through their view infos and, for every tab, through
      // questViewVector before the lists are dropped. After this, questViewVector is null until
      // the next getQuestionPanel call recreates it.
      if (null != viewInfosList)
      {
         for (int i = 0; i < viewInfosList.length; i++)
         {
            KonfigViewInfo info = (KonfigViewInfo) viewInfosList[i];
            if (null != info)
               info.getQuestionView().clearReferenzes();
         }
      }
      viewInfosList = null;
      if (questViewVector != null)
      {
         for (int i = 0; i < questViewVector.size(); i++)
            ((BaseQuestionView) questViewVector.elementAt(i)).clearReferenzes();
         questViewVector.removeAllElements();
      }
      questViewVector = null;
   }
   public boolean saveToDoc()
   {
      // After clearReferenzes the vector is null, so there is nothing to save and the call counts
      // as success.
      if (questViewVector == null)
         return true;
      int size = questViewVector.size();
      // Saves the sub-views in tab order and stops at the first one that returns false, so later
      // tabs are not saved in that call.
      for (int i = 0; i < size; i++)
      {
         if (!((BaseQuestionView) questViewVector.elementAt(i)).saveToDoc())
            return false;
      }
      return true;
   }

   /**
    * Liefert die erste Unterfrage (Index 0) der DECT-Basis-Frage zum Port eines 4S0 Moduls
    */
   private Question getBaseNameQuestion(Question quest, ModuleInfoObject4S0 slotInfo, int port)
   {
      Question foundQuestion = null;
      KnowledgeBase knowledgeBase = quest.getKnowledgeBase();
      try
      {
         // The pool holds one MultiQuestion per S0 number; each port's S0 number selects its
         // entry, and sub-question 0 of that entry is the base name.
         PoolMultiQuestion pool = (PoolMultiQuestion) knowledgeBase.getQuestion("DectBaseNameQuest");
         // get each MultiQuestion from pool
         MultiQuestion question1of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port1().get_S0_Nr());
         MultiQuestion question2of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port2().get_S0_Nr());
         MultiQuestion question3of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port3().get_S0_Nr());
         MultiQuestion question4of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port4().get_S0_Nr());
         // All four entries are fetched before the switch, so if any lookup throws one of the
         // caught exceptions the result stays null even for the requested port; a port outside 0
         // to 3 also returns null.
         switch (port)
         {
            case 0 :
               {
                  foundQuestion = question1of4.getQuestionAt(0);
                  break;
               }
            case 1 :
               {
                  foundQuestion = question2of4.getQuestionAt(0);
                  break;
               }
            case 2 :
               {
                  foundQuestion = question3of4.getQuestionAt(0);
                  break;
               }
            case 3 :
               {
                  foundQuestion = question4of4.getQuestionAt(0);
                  break;
               }
            default :
               {
               }
         }
      }
      catch(LocalizedException le)
      {
         // Both caught exceptions are only printed; the caller gets null, and getQuestionPanel
         // then falls back to the default tab name.
         le.printStackTrace();
      }
      catch(ArrayIndexOutOfBoundsException ae)
      {
         ae.printStackTrace();
      }
      return foundQuestion;
   }
   private Question getSerialNrQuestion(Question quest, ModuleInfoObject4S0 slotInfo, int port)
   {
      Question foundQuestion = null;
      KnowledgeBase knowledgeBase = quest.getKnowledgeBase();
      try
      {
         PoolMultiQuestion pool = (PoolMultiQuestion) knowledgeBase.getQuestion("DectBaseNameQuest");
         // get each MultiQuestion from pool
         MultiQuestion question1of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port1().get_S0_Nr());
         MultiQuestion question2of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port2().get_S0_Nr());
         MultiQuestion question3of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port3().get_S0_Nr());
         MultiQuestion question4of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port4().get_S0_Nr());
         switch (port)
         {
            case 0 :
               {
                  foundQuestion = question1of4.getQuestionAt(1);
                  break;
               }
            case 1 :
               {
                  foundQuestion = question2of4.getQuestionAt(1);
                  break;
               }
            case 2 :
               {
                  foundQuestion = question3of4.getQuestionAt(1);
                  break;
               }
            case 3 :
               {
                  foundQuestion = question4of4.getQuestionAt(1);
                  break;
               }
            default :
               {
               }
         }
      }
      catch(LocalizedException le)
      {
         le.printStackTrace();
      }
      catch(ArrayIndexOutOfBoundsException ae)
      {
         ae.printStackTrace();
      }
      return foundQuestion;
   }
   /**
    * Erzeugt ein Panel fuer die DECT TN Konfig
    */
   public JPanel getQuestionPanel(Question quest, int modus)
   {
      // clearReferenzes leaves the vector null, so it is recreated here to let the view be rebuilt
      // after a cleanup.
      if (questViewVector == null)
         questViewVector = new Vector();
      // Stored so getQuest and clearReferenzes see the question currently shown.
      this.quest = quest;
      String helpLink = quest.getHelpUrl();
      Help.getHelp().ExpandURL(helpLink);
      JPanel question1Panel = new JPanel(new BorderLayout());
      JTabbedPane questTabbedPane = new JTabbedPane();
      // View Info holen
      viewInfosList = ((KonfigManager) etsMdiDocument).getViewInfoList((KonfigViewInfo) viewInfo);

      Vector slotInfoVector;
      question1Panel.setLayout(new BorderLayout());
      int portsPerSlot = 2; // S0 Ports pro Slot
      int slotOffset = 0; // Offset der 2S0 Slots in den Slotinformationen
      int maxPorts = 16; // Anzahl der zu pruefenden Ports
      // The device name from the knowledge base selects ports per slot, port count and 2S0 offset;
      // names are compared exactly, except the COMpact 2104.2 family, which matches by prefix, and
      // any other name falls back to the COMmander layout with 16 ports.
      String deviceName = quest.getKnowledgeBase().getString("Property_Device");
      if (deviceName.equals("COMmander Basic"))
      {
         portsPerSlot = 4;
         maxPorts = 16;
         slotInfoVector = COMmanderSlotInformaions.getSlotInformations(quest);
      }
      else if (deviceName.equals("COMpact 4410"))
      {
         // Fuer die richtige Darstellung der DECT-Basen muss die Reihenfolge der
         // Slotinformationen etwas verschoben werden
         slotInfoVector = COMpact4410SlotInformaions.getSlotInformations(quest);
         // With two ports per slot and four ports, slots 0 and 1 are checked for 4S0 modules and
         // entries 5 and 6 for 2S0 modules.
         slotOffset = 5;
         maxPorts = 4;
         // letzte Karte um eine Position nach vorne verschieben
         Object lastElem = slotInfoVector.elementAt(slotInfoVector.size() - 1);
         // With distinct entries A, B, C, D the removal gives A, B, C and the insert at index 2
         // gives A, B, D, C, so the last two cards trade places.
         slotInfoVector.remove(lastElem);
         slotInfoVector.insertElementAt(lastElem, slotInfoVector.size() - 1);
      }
      else if (deviceName.equals("COMpact 4406"))
      {
         // Fuer die richtige Darstellung der DECT-Basen muss die Reihenfolge der
         // Slotinformationen etwas verschoben werden
         slotInfoVector = COMpact4406SlotInformaions.getSlotInformations(quest);
         // With two ports per slot and four ports, slots 0 and 1 are checked for 4S0 modules and
         // entries 3 and 4 for 2S0 modules.
         slotOffset = 3;
         maxPorts = 4;
         // letzte Karte um eine Position nach vorne verschieben
         Object lastElem = slotInfoVector.elementAt(slotInfoVector.size() - 1);
         slotInfoVector.remove(lastElem);
         slotInfoVector.insertElementAt(lastElem, slotInfoVector.size() - 1);
      }
      else if (deviceName.equals("COMpact 2206") || deviceName.equals("COMpact 2204") || deviceName.startsWith("COMpact 2104.2"))
      {
         slotInfoVector = COMpact2206SlotInformaions.getSlotInformations(quest);
         // Two ports map only to slot 0, so entry 0 is checked for a 4S0 module and entry 3 for a
         // 2S0 module.
         slotOffset = 3;
         maxPorts = 2;
      }
      else
      {
         portsPerSlot = 4; // default
         slotInfoVector = COMmanderSlotInformaions.getSlotInformations(quest);
      }
      // Base stations are keyed by slot name, an underscore and port name, the same key built for
      // each port below.
      Hashtable dectBaseStationTable = isCOMfortTelefon.getDectBaseStations(quest);
      // One vector handed to every serial-number panel created below, so all tabs share the same
      // list.
      Vector tnVector = new Vector();
      for (int i = 0; i < maxPorts; i++)
      {
         // Every port reuses the first view info; each hit replaces its question and question
         // view, so after the loop it refers only to the last tab's panel.
         KonfigViewInfo info = (KonfigViewInfo) viewInfosList[0];
         if (null != info)
         {
            // For four ports per slot, i = 6 gives slot (6 - 2) / 4 = 1 and sPort 2; for two ports
            // per slot, i = 3 gives slot (3 - 1) / 2 = 1 and sPort 1.
            int slot = (i - (i % portsPerSlot)) / portsPerSlot;
            int sPort = i % portsPerSlot;
            Object dectBaseStation = null;
            boolean[] dectTnDataInfo = null;
            Question dectBaseNameQuest = null;
            // A 4S0 module at the slot index supplies the base station, the base-name question and
            // the per-TN flags of the port that sPort selects.
            if (slotInfoVector.elementAt(slot) instanceof ModuleInfoObject4S0)
            {
               ModuleInfoObject4S0 slotInfo = (ModuleInfoObject4S0) slotInfoVector.elementAt(slot);
               switch (sPort)
               {
                  case 0 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port1().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 0);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port1(), slotInfo.getSlotName());
                     break;
                  case 1 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port2().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 1);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port2(), slotInfo.getSlotName());
                     break;
                  case 2 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port3().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 2);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port3(), slotInfo.getSlotName());
                     break;
                  case 3 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port4().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 3);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port4(), slotInfo.getSlotName());
                     break;
                  default :
                     dectBaseStation = null;
                     break;
               }

            }
            // This check runs even after a 4S0 match. If the offset entry is a 2S0 module, its
            // values replace the 4S0 ones.
            if (slotInfoVector.elementAt(slot + slotOffset) instanceof ModuleInfoObject2S0)
            {
               ModuleInfoObject2S0 slotInfo = (ModuleInfoObject2S0) slotInfoVector.elementAt(slot + slotOffset);
               switch (sPort)
               {
                  case 0 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port1().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 0);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port1(), slotInfo.getSlotName());
                     break;
                  case 1 :
                     dectBaseStation = dectBaseStationTable.get(slotInfo.getSlotName() + "_" + slotInfo.get_S0_Port2().getPortName());
                     dectBaseNameQuest = getBaseNameQuestion(quest, slotInfo, 1);
                     dectTnDataInfo = isTnOnS0.getDectTnsOnS0(quest, slotInfo.get_S0_Port2(), slotInfo.getSlotName());
                     break;
                  // A 2S0 module has no third or fourth port, so sPort 2 or 3 lands here and
                  // clears any base station found above, and no tab is made for that index.
                  default :
                     dectBaseStation = null;
                     break;
               }

            }
            // Only ports with an entry in the base-station table get a tab; each tab's question is
            // sub-question 0 of quest, so quest must be a MultiQuestion.
            if (dectBaseStation != null)
            {
               Question foundQuestion = ((MultiQuestion) quest).getQuestionAt(0);
               info.setQuestion(foundQuestion);
               info.setViewName(foundQuestion.getIdentName());
               BaseQuestionView dectTnInfoPanel = new QuestionTableDectSerialNrPanel();
               info.setQuestionView(dectTnInfoPanel);
               dectTnInfoPanel.setDocument(etsMdiDocument);
               // Collected here so saveToDoc and clearReferenzes reach every tab's panel, since
               // the shared view info keeps only the last one.
               questViewVector.addElement(dectTnInfoPanel);
               int firstEdited = info.getFirstEditableColumn();
               // setParams gives the panel the per-TN flags of this port, its slot and port index,
               // and the shared tn vector.
               if (dectTnInfoPanel instanceof QuestionTableDectSerialNrPanel)
                  ((QuestionTableDectSerialNrPanel) dectTnInfoPanel).setParams(dectTnDataInfo, slot, sPort, tnVector);
               // ermittle den BaseName
               String tabName = "";
               // A null base-name question makes getAnswer throw, and that or any other exception
               // yields the default name from the application resources; a null answer leaves the
               // tab name empty.
               try
               {
                  Answer answer = dectBaseNameQuest.getAnswer();
                  if (answer != null)
                     tabName = answer.getText();
               }
               catch(Exception e)
               {
                  tabName = ResUtil.ReadString(AppGlobals.appResource, "DectNameDefBaseName");
               }
               if (dectTnInfoPanel instanceof QuestionTableDectSerialNrPanel)
                  questTabbedPane.addChangeListener(((QuestionTableDectSerialNrPanel) dectTnInfoPanel).getChangeListener());
               JPanel ctrlPanel = new JPanel(new BorderLayout());
               // getTabCount before the add is the index the new tab will get, so the input panel
               // receives its own tab position.
               ctrlPanel.add(new DectBaseNameInputPanel(dectBaseNameQuest, questTabbedPane, questTabbedPane.getTabCount(), quest, (QuestionTableDectSerialNrPanel) dectTnInfoPanel, foundQuestion, firstEdited, slot, portsPerSlot, sPort), BorderLayout.CENTER);
               JScrollPane scrollPanel = new JScrollPane(ctrlPanel);
               questTabbedPane.add(tabName, scrollPanel);
            }
         }
      }
      // Add JTabbedPane in question1Panel panel
      if (questTabbedPane.getComponentCount() > 0)
      {
         question1Panel.add(questTabbedPane, BorderLayout.CENTER);
      }
      else
      {
         // Zeige Errormessage
         JTextAreaWithoutFocus errorTextArea = new JTextAreaWithoutFocus();
         errorTextArea.setLineWrap(true);
         errorTextArea.setWrapStyleWord(true);
         errorTextArea.setOpaque(false);
         errorTextArea.setEditable(false);
         errorTextArea.setBorder(new EmptyBorder(50, 50, 50, 50));
         errorTextArea.setText(quest.getErrorTxt());
         question1Panel.add(errorTextArea, BorderLayout.CENTER);
      }
      return question1Panel;
   }
   /**
    * @return the quest
    */
   public Question getQuest()
   {
      return quest;
   }
   /**
    * @param quest
    *            the quest to set
    */
   public void setQuest(Question quest)
   {
      this.quest = quest;
   }
   /**
    * @return the viewInfosList
    */
   public ViewInfo[] getViewInfosList()
   {
      return viewInfosList;
   }
   /**
    * @param viewInfosList
    *            the viewInfosList to set
    */
   public void setViewInfosList(ViewInfo[] viewInfosList)
   {
      // getQuestionPanel replaces this list from the document on each call.
      this.viewInfosList = viewInfosList;
   }
   /**
    * @return the etsMdiDocument
    */
   public EtsMdiDocument getEtsMdiDocument()
   {
      return etsMdiDocument;
   }
   /**
    * @param etsMdiDocument
    *            the etsMdiDocument to set
    */
   public void setEtsMdiDocument(EtsMdiDocument etsMdiDocument)
   {
      this.etsMdiDocument = etsMdiDocument;
   }
   /**
    * Same lookup as the 4S0 variant, but with only two ports, so only ports 0 and 1 return a
    * question; both entries are fetched before the switch, and a caught exception on either one
    * returns null.
    */
   private Question getBaseNameQuestion(Question quest, ModuleInfoObject2S0 slotInfo, int port)
   {
      Question foundQuestion = null;
      KnowledgeBase knowledgeBase = quest.getKnowledgeBase();
      try
      {
         PoolMultiQuestion pool = (PoolMultiQuestion) knowledgeBase.getQuestion("DectBaseNameQuest");
         // get each MultiQuestion from pool
         MultiQuestion question1of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port1().get_S0_Nr());
         MultiQuestion question2of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port2().get_S0_Nr());
         switch (port)
         {
            case 0 :
               {
                  foundQuestion = question1of4.getQuestionAt(0);
                  break;
               }
            case 1 :
               {
                  foundQuestion = question2of4.getQuestionAt(0);
                  break;
               }
            default :
               {
               }
         }
      }
      catch(LocalizedException le)
      {
         le.printStackTrace();
      }
      catch(ArrayIndexOutOfBoundsException ae)
      {
         ae.printStackTrace();
      }
      return foundQuestion;
   }
   private Question getSerialNrQuestion(Question quest, ModuleInfoObject2S0 slotInfo, int port)
   {
      Question foundQuestion = null;
      KnowledgeBase knowledgeBase = quest.getKnowledgeBase();
      try
      {
         PoolMultiQuestion pool = (PoolMultiQuestion) knowledgeBase.getQuestion("DectBaseNameQuest");
         // get each MultiQuestion from pool
         MultiQuestion question1of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port1().get_S0_Nr());
         MultiQuestion question2of4 = (MultiQuestion) pool.getQuestionAt(slotInfo.get_S0_Port2().get_S0_Nr());
         switch (port)
         {
            case 0 :
               {
                  foundQuestion = question1of4.getQuestionAt(1);
                  break;
               }
            case 1 :
               {
                  foundQuestion = question2of4.getQuestionAt(1);
                  break;
               }
            default :
               {
               }
         }
      }
      catch(LocalizedException le)
      {
         le.printStackTrace();
      }
      catch(ArrayIndexOutOfBoundsException ae)
      {
         ae.printStackTrace();
      }
      return foundQuestion;
   }
}
