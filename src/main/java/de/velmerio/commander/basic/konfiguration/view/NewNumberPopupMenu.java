/*
 * Builds and shows the right-click menu for a number-entry table from the current selection.
 * processMouseEvent rebuilds the menu on every event. It can hold an entry that opens the
 * new-number dialog and always holds a delete-row entry. When the inherited column and answer
 * checks pass, it also holds the entries of the question in the first selected cell. The second
 * constructor can hide the dialog entry.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.ListPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Diese Klasse repraesentiert Menuepunkte im Kontext mit der Anlagen
 * rufnummerneingabe (z.B. Tabelle in: 
 * <EM> Anwendungen -&gt; Rufnummerneingabe </EM>) bei einem Rechtsklick der
 * Maus.
 * 
 */

public class NewNumberPopupMenu extends ListPopupMenu
{
   /** Label fuer den Menuepunkt zum Auffuellen der Rufnummern */
   protected String rufNrAuffuellen;
   /**
    * When false, the dialog entry is never offered; only the two-argument constructor sets it.
    */
   private boolean showRufNrItem = true;

   /**
    * Konstruktor
    */
   public NewNumberPopupMenu(QuestionTablePanel newPanel)
   {
      super(newPanel);
      rufNrAuffuellen = ResUtil.ReadString(AppGlobals.appResource,
                                           "PopupRufNrAuffuellenText");
   }
   /**
    * Konstruktor zum Unterdrueckung des Menuepunktes fuer die Auswahl der
    * ISDN Rufnummern
    */
   public NewNumberPopupMenu(QuestionTablePanel newPanel, boolean showRufNr)
   {
      this(newPanel);
      showRufNrItem = showRufNr;
   }
   /**
    * Baut das Kontextmenue fuer die aktuelle Auswahl auf und zeigt es an
    */
   public void processMouseEvent(MouseEvent e)
   {
      int selRows[] = panel.getSelectedRows();
      int selCols[] = panel.getSelectedColumns();
      // Without a selected row and column there is no cell to act on, so no menu appears.
      if (selRows.length == 0 || selCols.length == 0)
         return;
      // Items of the previous menu are removed before a new menu replaces it.
      if (popup != null)
         popup.removeAll();      
      popup = new JPopupMenu();
      boolean foundLocField = false;
      // Any selected column above 0 hides the dialog entry: columns {0} keep it, columns {0, 1} do
      // not.
      for (int i = 0; (i < selCols.length) && !foundLocField; i++)
         if (selCols[i] > 0)
            foundLocField = true;
      // Zero rows already returned above, so this means exactly one selected row.
      if ((selRows.length <= 1) && !foundLocField && showRufNrItem)
      {
         item = new JMenuItem(rufNrAuffuellen);
         item.addActionListener(new RufNrSelectAction(panel));
         popup.add(item);
         popup.addSeparator();
      }
      item = new JMenuItem(zeileLoeschen);
      item.addActionListener(new DeleteRowAction(this));
      popup.add(item);
      // If either check fails, the menu keeps only the entries added so far.
      if (!checkColumnEditable(selCols) || !checkQuestAnsers(selCols, selRows))
      {
         showPopup(e, popup);
         return;
      }
      // The question is the cell at the first selected row and first selected column.
      Question quest = (Question) panel.getRowAt(selRows[0]).elementAt(
            selCols[0]);
      addQuestionEntries(popup, quest, true);
      showPopup(e, popup);
   }

   public JPopupMenu getPopupMenu()
   {
      return popup;
   }

   class RufNrSelectAction extends AbstractAction
   {
      private QuestionTablePanel panel;

      public RufNrSelectAction(QuestionTablePanel panel)
      {
         super();
         this.panel = panel;
      }
      public void actionPerformed(ActionEvent e)
      {
         // Panels of any other type ignore the action, so the entry does nothing there.
         if (panel instanceof RufNrEingabeTablePanel)
            ((RufNrEingabeTablePanel) panel).ShowNewRufNrDialog();
      }
   }
}
