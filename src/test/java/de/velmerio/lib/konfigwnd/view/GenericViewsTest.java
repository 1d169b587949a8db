/*
 * Exercises the generic form and table views of the configuration window on the event thread
 * through WindowTestBase: it visits every navigation node, edits a form and tables, saves and
 * reopens, and uses table context menus to set answers on a multi-cell selection and to delete
 * rows. Form fields are found by their label text (field), menu items by right-clicking a cell
 * (popupItem), and results are read back from the knowledge base through answer.
 */
package de.velmerio.lib.konfigwnd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import de.velmerio.commander.basic.AppTestSupport;
import de.velmerio.commander.basic.WindowTestBase;
import de.velmerio.commander.basic.BasicMain;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigWnd;

/**
 * Formular- und Tabellenansichten im Konfigurationsfenster, bedient wie vom
 * Benutzer: Navigation, Eingaben, Kontextmenue, Speichern und Oeffnen.
 */
public class GenericViewsTest extends WindowTestBase
{
	/** Das Feld rechts neben der Beschriftung label. */
	private static Component field(Container c, String label)
	{
		// Depth-first over the children: a JLabel with the given text returns its next sibling, so
		// each field must follow its label in the same container, and a label that is the last
		// child throws ArrayIndexOutOfBoundsException.
		Component[] k = c.getComponents();
		for (int i = 0; i < k.length; i++)
		{
			if ((k[i] instanceof JLabel) && label.equals(((JLabel) k[i]).getText()))
				return k[i + 1];
			Component f = (k[i] instanceof Container) ? field((Container) k[i], label) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	/** Rechtsklick auf die Zelle und der Menuepunkt text des Kontextmenues. */
	private static JMenuItem popupItem(QuestionTablePanel v, int row, int col, String text)
	{
		Rectangle r = v.table.getCellRect(row, col, false);
		v.table.dispatchEvent(new MouseEvent(v.table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		Component[] items = shownPopup().getComponents();
		for (int i = 0; i < items.length; i++)
			if ((items[i] instanceof JMenuItem) && text.equals(((JMenuItem) items[i]).getText()))
				return (JMenuItem) items[i];
		// Null when no item has that text; callers click the result at once, so a missing item
		// shows as a NullPointerException.
		return null;
	}

	private String answer(String name, String index) throws Exception
	{
		Question q = kb.getQuestion(name, index);
		// A BoolAnswer yields its text, "true" or "false"; any other answer yields its module
		// name, such as "Ja" or "PickupKein".
		return (q.getAnswer() instanceof BoolAnswer) ? q.getAnswer().getText() : q.getAnswer().getModulName();
	}

	@Test
	public void everyNavigationEntryOpensItsView() throws Throwable
	{
		String[] devices = { "COMmander Basic", "COMpact 2204" };
		for (int d = 0; d < devices.length; d++)
		{
			open(devices[d]);
			edt(new Step()
			{
				public void run()
				{
					JTree tree = AppTestSupport.find(wnd, JTree.class);
					Container rechts = (Container) AppTestSupport.find(wnd, JSplitPane.class).getRightComponent();
					Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
					// The first nextElement skips the root; every other node is selected and, if
					// it has a view, the right side of the split pane must then hold exactly one
					// component, with the node text as failure message.
					for (e.nextElement(); e.hasMoreElements();)
					{
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
						tree.setSelectionPath(new TreePath(node.getPath()));
						if (((KonfigViewInfo) node.getUserObject()).getQuestionView() != null)
							assertEquals(node.toString(), 1, rechts.getComponentCount());
					}
				}
			});
			// Each device gets its own application, which is ended before the next one is opened.
			close();
		}
	}

	@Test
	public void editsInFormAndTableSurviveViewChangeAndSaveOpen() throws Throwable
	{
		open("COMmander Basic");
		final File file = File.createTempFile("views", ".cfg");
		file.deleteOnExit();
		edt(new Step()
		{
			public void run() throws Exception
			{
				select("Allgemein");
				((JTextField) field(wnd, "Währung")).setText("CHF");
				((JCheckBox) field(wnd, "ISDN-Gebühreninformation ignorieren")).doClick();
				// With two names, select goes to the child Ausnahmerufnummern under Listen.
				QuestionTablePanel list = (QuestionTablePanel) select("Listen", "Ausnahmerufnummern");
				list.table.editCellAt(1, 1);
				((JTextField) list.table.getEditorComponent()).setText("Polizei");
				// Typed text is stored only by stopCellEditing, while the combo box in column 4
				// commits on selection alone, as the false isEditing shows.
				list.table.getCellEditor().stopCellEditing();
				list.table.editCellAt(0, 4);
				((JComboBox) list.table.getEditorComponent()).setSelectedIndex(1);
				assertFalse(list.table.isEditing());
				QuestionTablePanel amtTable = (QuestionTablePanel) select("Teilnehmer", "Amteinstellungen");
				amtTable.table.editCellAt(0, 4);
				((JCheckBox) amtTable.table.getEditorComponent()).doClick();

				select("Allgemein");
				assertEquals("CHF", ((JTextField) field(wnd, "Währung")).getText());
				list = (QuestionTablePanel) select("Listen", "Ausnahmerufnummern");
				assertEquals("Polizei", list.table.getValueAt(1, 1).toString());
				assertEquals("Ja", list.table.getValueAt(0, 4).toString());

				wnd.getDocument().setPathName(file.getPath());
				assertTrue(app.saveFile());
				app.loadChild(file.getPath(), false);
				// loadChild opens a new window rather than reusing the edited one, so wnd and kb
				// are replaced.
				assertFalse(wnd == app.getActiveChild());
				wnd = (KonfigWnd) app.getActiveChild();
				kb = ((KonfigManager) wnd.getDocument()).getKern();
				select("Allgemein");
				assertEquals("CHF", ((JTextField) field(wnd, "Währung")).getText());
				assertEquals("true", answer("ISDNGebInfoIgnorieren", null));
				assertEquals("Polizei", kb.getQuestion("VoipGsmName", "1").getAnswer().getText());
				assertEquals("Ja", answer("VoipGsmSuchen", "0"));
				assertEquals("true", answer("TnDirekterAmtApparat", "0"));
				assertEquals("false", answer("TnDirekterAmtApparat", "1"));
			}
		});
	}

	@Test
	public void popupSetsAnswerOnSelectedCellsAndDeletesRows() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				kb.getQuestion("TnNummer", "0").getAnswer().setText("90");
				kb.getQuestion("TnNummer", "1").getAnswer().setText("80");
				QuestionTablePanel tab = (QuestionTablePanel) select("Teilnehmer", "Eigenschaften");
				// Sortieren ueber den Kopf der festen Spalte: "13" ... "18", "80", "90"
				Rectangle head = tab.fixedTable.getTableHeader().getHeaderRect(0);
				tab.fixedTable.getTableHeader().dispatchEvent(new MouseEvent(tab.fixedTable.getTableHeader(),
					MouseEvent.MOUSE_CLICKED, 0, 0, head.x + 2, head.y + 2, 1, false, MouseEvent.BUTTON1));
				// After sorting, rows 6 and 7 hold 80 and 90, that is participants 1 and 0; both
				// cells of column 4 are selected, and keiner sets TnPickup of both while
				// participant 2 keeps PickupAlle.
				assertEquals("80", tab.fixedTable.getValueAt(6, 0).toString());
				tab.table.changeSelection(6, 4, false, false);
				tab.table.changeSelection(7, 4, false, true);
				popupItem(tab, 7, 4, "keiner").doClick();
				assertEquals("PickupKein", answer("TnPickup", "0"));
				assertEquals("PickupKein", answer("TnPickup", "1"));
				assertEquals("PickupAlle", answer("TnPickup", "2"));
				assertEquals("keiner", tab.table.getValueAt(6, 4).toString());

				QuestionTablePanel sms = (QuestionTablePanel) select("Listen", "SMS-Server");
				sms.table.changeSelection(0, 0, false, false);
				// Deleting row 0 leaves one SMS server, whose number is then read at index 0.
				popupItem(sms, 0, 0, "Zeile löschen").doClick();
				MultiQuestion smsList = (MultiQuestion) kb.getQuestion("SmsServerQuest");
				assertEquals(1, smsList.getQuestionCount());
				assertEquals("01805000000", ((MultiQuestion) smsList.getQuestionAt(0)).getQuestionAt(0).getAnswer().getText());
				assertEquals(1, ((QuestionTablePanel) select("Listen", "SMS-Server")).table.getRowCount());

				Pool msns = kb.getPool("EMSNPOOL");
				// The pool starts empty here, so two new elements give two number rows; deleting
				// row 0 removes the first element, the second moves to index 0, and
				// MsnTnRufverteilungQuest shrinks to one with it.
				msns.addNewElement();
				msns.addNewElement();
				QuestionTablePanel verteilung = (QuestionTablePanel) select("Rufverteilung", "Teilnehmer");
				// The call distribution table must not use ListPopupMenu.
				assertFalse(verteilung.popupMenu instanceof ListPopupMenu);
				QuestionTablePanel nummern = (QuestionTablePanel) select("Rufnummern");
				nummern.table.changeSelection(0, 0, false, false);
				Object second = msns.elementAt(1);
				popupItem(nummern, 0, 0, "Zeile löschen").doClick();
				assertEquals(1, msns.size());
				assertSame(second, msns.elementAt(0));
				assertEquals(1, ((MultiQuestion) kb.getQuestion("MsnTnRufverteilungQuest")).getQuestionCount());
				assertEquals(1, ((QuestionTablePanel) select("Rufnummern")).table.getRowCount());
			}
		});
	}
}
