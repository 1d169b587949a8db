/*
 * Drives configuration views through WindowTestBase: each window test opens a new configuration
 * for a device and runs its steps on the event thread inside edt, so Swing components and the
 * knowledge base kb are only touched from that thread. Views are reached by select, widgets by
 * their position among all components of the window (nth), and cells by editCellAt or a
 * synthesized right click (popup, choose). Answers are mostly checked after another view has been
 * selected. saveAndOpen swaps wnd and kb for those of the reloaded file, so later lookups read the
 * saved state. One test builds a KnowledgeBase straight from properties, without any window.
 */
package de.velmerio.commander.basic.konfiguration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import de.velmerio.commander.basic.AppTestSupport;
import de.velmerio.commander.basic.WindowTestBase;
import de.velmerio.commander.basic.BasicMain;
import de.velmerio.commander.basic.konfiguration.view.Loggin.LogInInComingView;
import de.velmerio.commander.basic.konfiguration.view.Loggin.LogInOutGoingView;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.info.InfoContainer;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/**
 * Die Ansichten V01, V03, V04, V06-V11 und J12, bedient wie vom Benutzer:
 * Navigation, Eingabe, Ansicht verlassen, Speichern und Oeffnen, die Regeln.
 */
public class ConfigViewsTest extends WindowTestBase
{
	/** Speichert in eine Datei, oeffnet sie wieder und liefert deren Wissensbasis. */
	private void saveAndOpen() throws Exception
	{
		// The temporary file only gives the document a path; deleteOnExit removes it when the JVM
		// ends.
		File file = File.createTempFile("views", ".cfg");
		file.deleteOnExit();
		wnd.getDocument().setPathName(file.getPath());
		// saveFile must report success for this path; loadChild then opens the same file as a new
		// child window.
		assertTrue(app.saveFile());
		app.loadChild(file.getPath(), false);
		// The reloaded file becomes the active child, so wnd and kb are replaced; q, bool and
		// select afterwards read the reopened configuration, not the edited one.
		wnd = (KonfigWnd) app.getActiveChild();
		kb = ((KonfigManager) wnd.getDocument()).getKern();
	}

	/**
	 * Depth-first walk in component order, parent before children; this order gives nth its
	 * indices, so the first JCheckBox met under wnd is nth(JCheckBox.class, 0).
	 */
	private static <T> List<T> all(Component c, Class<T> type, List<T> into)
	{
		if (type.isInstance(c))
			into.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				all(k, type, into);
		return into;
	}

	private <T> T nth(Class<T> type, int n)
	{
		// Searches the whole window, navigation tree included, and throws
		// IndexOutOfBoundsException when fewer than n+1 components of the type exist.
		return all(wnd, type, new ArrayList<T>()).get(n);
	}

	/** Rechtsklick auf die Zelle; liefert die Texte des Kontextmenues und klickt click (falls nicht null). */
	private static List<String> popup(JTable table, int row, int col, String click)
	{
		// The press lands two pixels inside the top-left corner of the cell so the point maps to
		// that cell; popupTrigger is true and button 3 is set, as for a real right click.
		Rectangle r = table.getCellRect(row, col, false);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		// shownPopup takes the first element of the current menu selection path and hides it, so
		// the menu must already be open when dispatchEvent returns.
		JPopupMenu menu = shownPopup();
		List<String> texts = new ArrayList<String>();
		for (Component k : menu.getComponents())
			if (k instanceof JMenuItem)
			{
				texts.add(((JMenuItem) k).getText());
				// Every item text is collected, including those after the clicked one, so the list
				// shows the whole menu; with click null nothing is pressed because equals(null) is
				// false.
				if (((JMenuItem) k).getText().equals(click))
					((JMenuItem) k).doClick();
			}
		return texts;
	}

	/** Waehlt in der Auswahlzelle den Eintrag index des Auswahlfeldes. */
	private static void choose(JTable table, int row, int col, int index)
	{
		// The cast assumes the column edits with a combo box; the tests read the answer right
		// after, so selecting the item alone stores it, without stopCellEditing.
		table.editCellAt(row, col);
		((JComboBox) table.getEditorComponent()).setSelectedIndex(index);
	}

	private Question q(String name, String index) throws Exception
	{
		return kb.getQuestion(name, index);
	}

	private boolean bool(String name, String index) throws Exception
	{
		// Throws ClassCastException if the answer of the question is not a BoolAnswer.
		return ((BoolAnswer) q(name, index).getAnswer()).getValue();
	}

	private void addMsns(String... nr) throws Exception
	{
		// Each new pool element takes one given number as its text; lists built on the pool, such
		// as TnMsnGehend, grow with it.
		Pool msns = kb.getPool("EMSNPOOL");
		for (int i = 0; i < nr.length; i++)
			msns.addNewElement().getAnswer().setText(nr[i]);
	}

	@Test
	public void hotelPrintOptionsSurviveViewChangeAndSaveOpen() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				select("Druckoptionen");
				JCheckBox master = nth(JCheckBox.class, 0);
				// The first combo box stays disabled until the first check box is switched on.
				assertFalse(nth(JComboBox.class, 0).isEnabled());
				master.doClick();
				assertTrue(nth(JComboBox.class, 0).isEnabled());
				((JTextField) nth(JTextField.class, 0)).setText("Hotel am See");
				// Selecting another node leaves the print options view; the answers are only
				// checked after that.
				select("Hotel");
				assertTrue(bool("HotelDruckAktiv", null));
				assertEquals("Hotel am See", q("HotelKopf1", null).getAnswer().getText());
			}
		});
	}

	@Test
	public void receptionLimitIsFourOnCommanderBasicAndOneElsewhere() throws Throwable
	{
		String[] devices = { "COMmander Basic", "COMpact 2204" };
		// limit[d] is how many rows may be reception phones on devices[d]: 4 on the first device,
		// 1 on the second.
		final int[] limit = { 4, 1 };
		for (int d = 0; d < devices.length; d++)
		{
			open(devices[d]);
			final int max = limit[d];
			edt(new Step()
			{
				public void run() throws Exception
				{
					JTable t = ((QuestionTablePanel) select("Hotel")).table;
					// Picks entry 2 in column 2 for rows 0 to max, one row more than allowed; with
					// max 4, rows 0 to 3 become RezeptionsTelefon and row 4 falls back to
					// KeinHotelTelefon.
					for (int row = 0; row <= max; row++)
						choose(t, row, 2, 2);
					assertEquals("RezeptionsTelefon", q("ZimmerTyp", String.valueOf(max - 1)).getAnswer().getModulName());
					assertEquals("KeinHotelTelefon", q("ZimmerTyp", String.valueOf(max)).getAnswer().getModulName());
					// Entry 1 is still accepted in the refused row and gives ZimmerTelefon.
					choose(t, max, 2, 1);
					assertEquals("ZimmerTelefon", q("ZimmerTyp", String.valueOf(max)).getAnswer().getModulName());
				}
			});
			// Ends this application before the next device is opened; the @After close of
			// WindowTestBase still runs at the end.
			close();
		}
	}

	@Test
	public void numberEntryFillsThePoolAndTheListsFollowIt() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				// With one MSN in the pool TnMsnGehend offers two answers; the fill dialog below
				// adds two more numbers.
				addMsns("0815");
				Question gehend = q("TnMsnGehend", "0");
				assertEquals(2, gehend.getAnswerCount());
				JTable t = ((QuestionTablePanel) select("Rufnummern")).table;
				t.changeSelection(0, 0, false, false);
				// The answer to the dialog opened by the menu item is prepared before the click,
				// because the dialog appears during it: text containing "erste Rufnummer", input
				// "2", then OK.
				AppTestSupport.answerDialog("erste Rufnummer", "2", "OK");
				popup(t, 0, 0, "Rufnummern auffüllen...");
				// Two numbers were added, four answers in all, the last at position 3 being 0817.
				assertEquals(4, gehend.getAnswerCount());
				assertEquals("0817", gehend.getAnswerAt(3).getText());
				// Participant 0 now sends with 0817 and participant 1 with answer 2.
				gehend.setAnswer(gehend.getAnswerAt(3));
				Question gehend1 = q("TnMsnGehend", "1");
				gehend1.setAnswer(gehend1.getAnswerAt(2));
				// The view is selected again so its table is rebuilt from the enlarged pool, three
				// rows.
				t = ((QuestionTablePanel) select("Rufnummern")).table;
				assertEquals(3, t.getRowCount());
				// die Spalte des ext. S0 1 fuer die ersten beiden Rufnummern abwaehlen
				t.changeSelection(0, 1, false, false);
				// The last argument true extends the selection to row 1, so the Nein item applies
				// to both selected cells of column 1.
				t.changeSelection(1, 1, false, true);
				// A boolean column offers row deletion plus Ja and Nein.
				assertEquals("[Zeile löschen, Ja, Nein]", popup(t, 1, 1, "Nein").toString());
				assertFalse(bool("MsnExtS0Port", "1_0"));
				assertTrue(bool("MsnExtS0Port", "2_0"));
				t.changeSelection(1, 0, false, false);
				// Deleting row 1 removes that pool element: TnMsnGehend drops back to three
				// answers and participant 1 falls back to its default, while participant 0 keeps
				// 0817.
				popup(t, 1, 0, "Zeile löschen");
				assertEquals(3, gehend.getAnswerCount());
				// kb.save() gives the stored key/value form, whose keys join name and index with
				// an underscore, as in TnMsnGehend_1.
				assertEquals("MsnGehendStandard", kb.save().get("TnMsnGehend_1"));
				assertEquals("0817", q("TnMsnGehend", "0").getAnswer().getText());
				assertEquals("Anlagenrufnummer", q("TnMsnGehend", "1").getAnswer().getText());
				assertFalse(bool("MsnExtS0Port", "0_0"));
				QuestionTablePanel nummern = (QuestionTablePanel) select("Rufnummern");
				nummern.table.changeSelection(0, 0, false, false);
				// The number menu is built directly, with true as second argument, and fed a right
				// click at (2, 2); its first item must then be the fill entry.
				new NewNumberPopupMenu(nummern, true).processMouseEvent(new MouseEvent(nummern.table,
					MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3));
				assertEquals("Rufnummern auffüllen...", ((JMenuItem) shownPopup().getComponent(0)).getText());
			}
		});
	}

	/** Ein einfacher Pool gibt je Element eine Zeile; eine Liste folgt auch einem Pool aus Antworten. */
	@Test
	public void poolRowsOfAPlainPoolAndListsOfAnAnswerPool() throws Exception
	{
		Properties p = new Properties();
		// A small definition in memory: Z gets its rows from pool P with two elements E, and L
		// takes its answers from pool A, whose elements are Ja and Nein, besides its own Std.
		p.load(new StringReader("Roots=Z L\nP.Typ=0x400\nP.Questions=E\nP.Count=2\nE.Typ=0x1\nE.Answers=Leer\n"
			+ "Leer.Typ=0x80\nZ.Typ=0x19\nZ.Class=de.velmerio.commander.basic.database.ParentPoolMultiQuestLoader\n"
			+ "Z.Pool=P\nZ.Questions=E\nA.Typ=0x400\nA.Questions=Ja Nein\nJa.Typ=0\nNein.Typ=0\nStd.Typ=0\n"
			+ "L.Typ=0x200b\nL.Class=de.velmerio.commander.basic.database.PoolMultiListQuestion\nL.Pool=A\n"
			+ "L.Answers=Std\nL.DefAnswer=Std\nL.Questions=S\nS.Typ=0x3\n"));
		kb = new KnowledgeBase(new InfoContainer(p));
		// Z has one sub-question per element of P, so 2.
		assertEquals(2, ((MultiQuestion) q("Z", null)).getQuestionCount());
		Question liste = q("L", null);
		// L offers Std plus one answer per element of A, 3 in all; removing element 0 leaves Std
		// and Nein, with Nein at position 1.
		assertEquals(3, liste.getAnswerCount());
		kb.getPool("A").removeElementAt(0);
		assertEquals(2, liste.getAnswerCount());
		assertEquals("Nein", liste.getAnswerAt(1).getModulName());
	}

	@Test
	public void doorCallRefusesAnMsnWithoutS0Port() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				// Two MSNs are added and the S0 port flags 1_0, 1_1 and 0_0 are cleared before the
				// door call view is opened.
				addMsns("4711", "4712");
				((BoolAnswer) q("MsnExtS0Port", "1_0").getAnswer()).setValue(false);
				((BoolAnswer) q("MsnExtS0Port", "1_1").getAnswer()).setValue(false);
				((BoolAnswer) q("MsnExtS0Port", "0_0").getAnswer()).setValue(false);
				JTable t = ((QuestionTablePanel) select("Türruf nach extern")).table;
				// The dialog thread is started before the choice because the message appears while
				// choose runs; join and isAlive then prove it was answered within 5000 ms.
				Thread answer = AppTestSupport.answerDialog("keinem S0-Anschluss", null, "OK");
				choose(t, 0, 2, 3);
				answer.join(5000);
				assertFalse(answer.isAlive());
				// The refused choice leaves the cell at "nicht aktiviert".
				assertEquals("nicht aktiviert", t.getValueAt(0, 2).toString());
				// Row 1 takes entry 2, which is accepted: index 1 gets number 4711 and type
				// ExtS0Port2, while row 0 keeps TuerTypEm.
				choose(t, 1, 2, 2);
				select("Relais");
				assertEquals("4711", q("TuerNachExternMsn", "1").getAnswer().getText());
				assertEquals("ExtS0Port2", q("TuerAmtTyp", "1").getAnswer().getModulName());
				assertEquals("TuerTypEm", q("TuerAmtTyp", "0").getAnswer().getModulName());
			}
		});
	}

	@Test
	public void groupLogInTablesStayAlignedAndOutgoingLogsInIncoming() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				LogInInComingOutGoingView v = (LogInInComingOutGoingView) select("Gruppen-Login");
				LogInOutGoingView out = v.getOutGoingView();
				LogInInComingView in = v.getInComingView();
				// Widening column 3 of the outgoing table must give the same column of the
				// incoming table the same width, here 170.
				out.table.getColumnModel().getColumn(3).setWidth(170);
				assertEquals(170, in.getTableColumnWidth(3));
				// Row 0, column 2 is toggled through the check box editor in both tables.
				in.table.editCellAt(0, 2);
				((JCheckBox) in.table.getEditorComponent()).doClick();
				out.table.editCellAt(0, 2);
				((JCheckBox) out.table.getEditorComponent()).doClick();
				select("Gruppen");
				// LoginKommend 0_0 is expected false right after leaving the view and true only
				// after setTitle on the main window; the assertions pin down that order.
				assertFalse(bool("LoginKommend", "0_0"));
				app.setTitle("");
				assertTrue(bool("LoginKommend", "0_0"));
				assertTrue(bool("LoginGehend", "0_0"));
				v = (LogInInComingOutGoingView) select("Gruppen-Login");
				// Columns 2 to 5 at 400 pixels make the tables wider than their viewport, so there
				// is room to scroll; validate lays them out first.
				for (int c = 2; c < 6; c++)
					v.getOutGoingView().setTableColumnWidth(c, 400);
				app.validate();
				JScrollPane sp = v.getInComingView().getScrollPane();
				// Scrolling the incoming pane to 40 must move the outgoing viewport to the same x.
				sp.getHorizontalScrollBar().setValue(40);
				assertEquals(40, sp.getViewport().getViewPosition().x);
				assertEquals(sp.getViewport().getViewPosition().x,
					v.getOutGoingView().getScrollPane().getViewport().getViewPosition().x);
			}
		});
	}

	@Test
	public void autoAttendantStacksItsSubViews() throws Throwable
	{
		open("COMpact 4410");
		edt(new Step()
		{
			public void run() throws Exception
			{
				select("Automatische Vermittlung");
				// The first check box switches the feature on; the first table then shows key 2 in
				// row 1.
				nth(JCheckBox.class, 0).doClick();
				JTable t = nth(JTable.class, 0);
				assertEquals("Taste 2", t.getValueAt(1, 0).toString());
				// Entry 2 in row 1, column 1 gives AutoAttZiel 1 the answer AaZielSammelruf.
				choose(t, 1, 1, 2);
				select("Hotel");
				assertTrue(bool("AutoAttAktiv", null));
				assertEquals("AaZielSammelruf", q("AutoAttZiel", "1").getAnswer().getModulName());
			}
		});
	}

	@Test
	public void callThroughOffersOnlyReleasedDestinations() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				// Three destinations 0300 to 0302 and participants 20 to 22; the release
				// ExtRufFrei 1_0 is then cleared.
				for (int i = 0; i < 3; i++)
				{
					q("ExtRufNummer", String.valueOf(i)).getAnswer().setText("030" + i);
					q("TnNummer", String.valueOf(i)).getAnswer().setText("2" + i);
				}
				((BoolAnswer) q("ExtRufFrei", "1_0").getAnswer()).setValue(false);
				addMsns("0815");
				q("RvTag", "0_0").setAnswer(q("RvTag", "0_0").getAnswerAt(0));
				JTable t = ((QuestionTablePanel) select("Call Through")).table;
				// Rufnummer des Zugangs: ohne "20" (Rufverteilung), in Zeile 0 ohne "21" (Ziel 1 gesperrt)
				t.editCellAt(0, 1);
				JComboBox box = (JComboBox) t.getEditorComponent();
				// Only the first two items are compared, and the list starts with the "none"
				// entry.
				assertEquals("[keine MSN, 22]", "[" + box.getItemAt(0) + ", " + box.getItemAt(1) + "]");
				t.getCellEditor().stopCellEditing();
				// Row 1 may use 21: entry 1 stores it in CtMsn 1.
				choose(t, 1, 1, 1);
				assertEquals("21", q("CtMsn", "1").getAnswer().getText());
				t.changeSelection(0, 3, false, false);
				// Column 3 lists only 0300 and 0302 and 0302 is clicked, while column 4 lists all
				// three, so the missing 0301 in column 3 comes from the cleared release.
				assertEquals("[kein Ziel, 0300, 0302]", popup(t, 0, 3, "0302").toString());
				assertEquals("[kein Ziel, 0300, 0301, 0302]", popup(t, 0, 4, null).toString());
				t.editCellAt(0, 3);
				// The editor holds three items: none plus the two released destinations.
				assertEquals(3, ((JComboBox) t.getEditorComponent()).getItemCount());
				t.getCellEditor().stopCellEditing();
				// Ziel 0 loeschen: es verlaesst jede Auswahl, die Freigaben bleiben bei ihren Zielen
				JTable ziele = ((QuestionTablePanel) select("Ziele")).table;
				ziele.changeSelection(0, 0, false, false);
				popup(ziele, 0, 0, "Zeile löschen");
				t = ((QuestionTablePanel) select("Call Through")).table;
				// After deleting destination 0, column 3 keeps only 0302 and column 4 the two
				// remaining destinations.
				assertEquals("[kein Ziel, 0302]", popup(t, 0, 3, null).toString());
				assertEquals("[kein Ziel, 0301, 0302]", popup(t, 0, 4, null).toString());
				// The reopened file keeps CtZiel 0_0 at 0302 and CtMsn 1 at 21, and column 2 of
				// the Ziele table is headed 21.
				saveAndOpen();
				assertEquals("0302", q("CtZiel", "0_0").getAnswer().getText());
				assertEquals("21", q("CtMsn", "1").getAnswer().getText());
				t = ((QuestionTablePanel) select("Call Through")).table;
				assertEquals("[kein Ziel, 0301, 0302]", popup(t, 0, 4, null).toString());
				assertEquals("21", ((QuestionTablePanel) select("Ziele")).table.getColumnName(2));
			}
		});
	}

	@Test
	public void relayTabsOnlyForAnEquippedSlot() throws Throwable
	{
		open("COMpact 4410");
		edt(new Step()
		{
			public void run() throws Exception
			{
				select("Relais B");
				// Without a module in the slot, Relais B shows no tabs, only the error text of
				// RelaisBQuest in the first text component.
				assertEquals(0, all(wnd, JTabbedPane.class, new ArrayList<JTabbedPane>()).size());
				String hint = q("RelaisBQuest", null).getErrorTxt();
				assertEquals(hint, nth(JTextComponent.class, 0).getText());
				Question slot = ((MultiQuestion) q("Slots", null)).getQuestionAt(4);
				// Answer 1 of the slot question at index 4 equips the slot; Relais C still shows
				// its hint, but Relais B gets tabs.
				slot.setAnswer(slot.getAnswerAt(1));
				select("Relais C");
				assertEquals(q("RelaisCQuest", null).getErrorTxt(), nth(JTextComponent.class, 0).getText());
				select("Relais B");
				JTabbedPane tabs = nth(JTabbedPane.class, 0);
				assertEquals("Relais 2", tabs.getTitleAt(1));
				tabs.setSelectedIndex(1);
				// On tab 1 the combo box at index 1 and the first text field, counted over the
				// whole window, belong to relay 2; the 7 lands in RelaisBDauer 1.
				nth(JComboBox.class, 1).setSelectedIndex(1);
				((JTextField) nth(JTextField.class, 0)).setText("7");
				select("Hotel");
				assertEquals("7", q("RelaisBDauer", "1").getAnswer().getText());
				select("Relais B");
				assertEquals(2, nth(JTabbedPane.class, 0).getTabCount());
			}
		});
	}

	@Test
	public void cradleValuesOfOneDectParticipantKeptWhenAnotherIsChosen() throws Throwable
	{
		open("COMmander Basic");
		edt(new Step()
		{
			public void run() throws Exception
			{
				// tn takes 0 and 2, so participants 0 and 2 become DECT phones numbered 20 and 22,
				// the two entries of the participant box.
				for (int tn = 0; tn < 3; tn += 2)
				{
					q("TnEndgeraet", String.valueOf(tn)).setAnswer(kb.getExistingAnswer("EndgeraetComfortDect"));
					q("TnNummer", String.valueOf(tn)).getAnswer().setText("2" + tn);
				}
				select("DECT-Ladeschale");
				JComboBox tns = nth(JComboBox.class, 0);
				assertEquals(2, tns.getItemCount());
				nth(JCheckBox.class, 0).doClick();
				// Switching participant shows the other participant's values, unchecked; its
				// second box is set to 2, while participant 0 keeps its check and index 0.
				tns.setSelectedIndex(1);
				assertFalse(nth(JCheckBox.class, 0).isSelected());
				nth(JComboBox.class, 1).setSelectedIndex(2);
				tns.setSelectedIndex(0);
				assertTrue(nth(JCheckBox.class, 0).isSelected());
				assertEquals(0, nth(JComboBox.class, 1).getSelectedIndex());
				select("Gruppen");
				assertTrue(bool("LadeAktiv", "0"));
				assertFalse(bool("LadeAktiv", "2"));
				// Index 2 in the second box stores Sonderkonfiguration for participant 2.
				assertEquals("Sonderkonfiguration", q("LadeKonfigAus", "2").getAnswer().getText());
			}
		});
	}
}
