/*
 * Stacks the panels of several sub-views in one column, one per view info supplied by the
 * document, each bound to the sub-question of the same index in a MultiQuestion. Every sub-view
 * used is collected in questViewVector so that saveToDoc can save them in order, and
 * clearReferenzes releases them through their view infos. setDocument must be called with a
 * KonfigManager document before getQuestionPanel.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

public class MultiViewAutoAttPanel implements BaseQuestionView
{
   protected ViewInfo        viewInfo;
   protected EtsMdiDocument  etsMdiDocument;
   protected Question        quest;
   protected ViewInfo[]      viewInfosList;
   protected Vector          questViewVector = new Vector();

   /**
    * Standardkonstruktor
    */
   public MultiViewAutoAttPanel()
   {
      super();
      viewInfo = new DefaultKonfigViewInfo();
   }
   /**
    * Aufraeumarbeiten beim Beenden
    */
   protected void finalize() throws Throwable
   {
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
      // The views in the vector were taken from these infos in getQuestionPanel, so here the
      // vector is only emptied, not walked.
      if (questViewVector != null)
         questViewVector.removeAllElements();
      questViewVector = null;
   }
   public boolean saveToDoc()
   {
      // After clearReferenzes the vector is null; nothing is saved and the call counts as success.
      if (questViewVector == null)
         return true;
      int size = questViewVector.size();
      // Saves in row order and stops at the first view returning false, so later views are not
      // saved in that call.
      for (int i = 0; i < size; i++)
      {
         if (!((BaseQuestionView) questViewVector.elementAt(i)).saveToDoc())
            return false;
      }
      return true;
   }

   /**
    * Erzeugt ein Panel mit den untereinander angeordneten Unteransichten
    */
   public JPanel getQuestionPanel(Question quest, int modus)
   {
      JPanel questPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      // All sub-panels share one column with equal weights, so spare space is split evenly between
      // the rows.
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;
      // Recreated here because clearReferenzes leaves it null.
      if (questViewVector == null)
         questViewVector = new Vector();
      this.quest = quest;
      String helpLink = quest.getHelpUrl();
      Help.getHelp().ExpandURL(helpLink);
      // View Info holen
      viewInfosList = ((KonfigManager) etsMdiDocument).getViewInfoList((KonfigViewInfo) viewInfo);
      // Info i is paired with sub-question i of quest; for example, the third info shows
      // sub-question 2.
      int subViews = viewInfosList.length;
      for (int i = 0; i < subViews; i++)
      {
         KonfigViewInfo info = (KonfigViewInfo) viewInfosList[i];
         if (null != info)
         {
            Question foundQuestion = ((MultiQuestion) quest).getQuestionAt(i);
            info.setQuestion(foundQuestion);
            info.setViewName(foundQuestion.getIdentName());
            BaseQuestionView questView = info.getQuestionView();
            questView.setDocument(etsMdiDocument);
            questViewVector.addElement(questView);
            JPanel questPanelTemp = questView.getQuestionPanel(foundQuestion, info
                  .getFirstEditableColumn());
            // The row follows the info index, so a null info leaves no component in its row.
            gbc.gridy = i;
            // The panel is added before the count check, so a sub-question without sub-questions
            // is still shown, but as the last row.
            questPanel.add(questPanelTemp, gbc);
            // pruefe, ob weitere Fragen verfuegbar sind
            if (((MultiQuestion) foundQuestion).getQuestionCount() == 0)
               break;
         }
      }
      questPanel.revalidate();
      return questPanel;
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
}
