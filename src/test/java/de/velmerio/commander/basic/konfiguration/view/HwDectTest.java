/*
 * Checks the hardware view and the DECT base view of one device type. The test body runs on the
 * test thread and pushes single steps onto the event thread (show, chooseModul, enter, edit,
 * cancel), so dialogs raised by those steps can be answered from another thread through
 * answerDialog or answerAll. showBases builds the shared setup: a module in a slot, two
 * participants as DECT phones on chosen ports, then the bases view. Serials are typed into the
 * combo box editor of column 0, and stopCellEditing reports whether the table accepted them.
 */
package de.velmerio.commander.basic.konfiguration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import de.velmerio.commander.basic.AppTestSupport;
import de.velmerio.commander.basic.WindowTestBase;
import de.velmerio.commander.basic.database.DectCheckSum;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;

/** V02 Hardwareansicht und V05 DECT-Basen einer COMpact 4410. */
public class HwDectTest extends WindowTestBase
{
	/** Waehlt den Navigationsknoten mit dem Text name und liefert seine Ansicht. */
	private Object show(final String name) throws Throwable
	{
		// A one-element array carries the view out of the anonymous step, since locals captured by
		// it must be final.
		final Object[] view = new Object[1];
		edt(new Step()
		{
			public void run()
			{
				view[0] = select(name);
			}
		});
		return view[0];
	}

	/** Waehlt mit dem Menue des Knopfes der Zeile row von Slots das Modul text. */
	private void chooseModul(final HwCOMpactSelectionPanel hw, final int row, final String text) throws Throwable
	{
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				JRadioButton b = hw.buttons[row];
				// A button 1 press on the slot's radio button opens the module menu; shownPopup
				// hides that menu before its item is found by text and clicked.
				hw.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
				AppTestSupport.findButton(shownPopup(), text).doClick();
			}
		});
	}

	@Test
	public void savingTheHardwareViewAddsTheInternalS0PortsOfTheModule() throws Throwable
	{
		open("COMpact 4410");
		HwCOMpactSelectionPanel hw = (HwCOMpactSelectionPanel) show("Hardware");
		// The icon of the empty slot is kept to show that choosing a module replaces it.
		Object leer = hw.buttons[2].getIcon();
		chooseModul(hw, 2, "4S0-Modul");
		assertEquals("Modul4S0", ((MultiQuestion) kb.getQuestion("Slots")).getQuestionAt(2).getAnswer().getModulName());
		assertNotSame(leer, hw.buttons[2].getIcon());
		assertEquals(kb.getQuestion("Modul4S0Info").getQuestionText(),
			AppTestSupport.find(hw.CenterPanel, JTextArea.class).getText());
		show("Allgemein");
		Pool pool = kb.getPool("IntS0PortPool");
		// The 4S0 module yields four internal S0 ports in IntS0PortPool; TnPort then offers six
		// answers, with the fourth port at position 4.
		assertEquals(4, pool.size());
		assertEquals("S0-Steckplatz: S0 1", ((Question) pool.elementAt(0)).getAnswer().getText());
		Question port = kb.getQuestion("TnPort", "0");
		assertEquals(6, port.getAnswerCount());
		assertEquals("S0-Steckplatz: S0 4", port.getAnswerAt(4).getText());
	}

	/** Gibt die Seriennummer s in Zeile row ein; true, wenn die Tabelle sie annimmt (sonst bleibt sie in Bearbeitung). */
	private boolean enter(final JTable table, final int row, final String s) throws Throwable
	{
		final boolean[] ret = new boolean[1];
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				// After a refused entry the cell is still being edited, so the existing editor is
				// reused instead of starting a new edit.
				if (!table.isEditing())
					table.editCellAt(row, 0);
				((JComboBox) table.getEditorComponent()).getEditor().setItem(s);
				ret[0] = table.getCellEditor().stopCellEditing();
			}
		});
		return ret[0];
	}

	private String serial(JTable table, int row)
	{
		return ((Question) table.getValueAt(row, 0)).getAnswer().getText();
	}

	/**
	 * Steckt in Zeile row von Slots das Modul modul, macht die Teilnehmer 0 und 1 zu
	 * COMfort-DECT-Telefonen an den Anschluessen ports (Antwortnummern von TnPort) und zeigt die
	 * DECT-Basen.
	 */
	private JTabbedPane showBases(int row, String modul, int[] ports) throws Throwable
	{
		// Each call starts a fresh application; the @After close of WindowTestBase ends it.
		open("COMpact 4410");
		chooseModul((HwCOMpactSelectionPanel) show("Hardware"), row, modul);
		show("Allgemein");
		for (int tn = 0; tn < 2; tn++)
		{
			Question typ = kb.getQuestion("TnEndgeraet", "" + tn);
			typ.setAnswer(kb.getExistingAnswer("EndgeraetComfortDect"));
			Question port = kb.getQuestion("TnPort", "" + tn);
			// ports[tn] is a position in the answer list of TnPort; {1, 2} uses answers 1 and 2.
			port.setAnswer(port.getAnswerAt(ports[tn]));
		}
		show("DECT-Basen");
		return AppTestSupport.find(wnd, JTabbedPane.class);
	}

	/** Beginnt die Bearbeitung der Zelle row mit dem Text s und gibt dem Feld den Fokus. */
	private JTextField edit(final JTable table, final int row, final String s) throws Throwable
	{
		final JTextField[] feld = new JTextField[1];
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				table.editCellAt(row, 0);
				JComboBox box = (JComboBox) table.getEditorComponent();
				box.getEditor().setItem(s);
				feld[0] = (JTextField) box.getEditor().getEditorComponent();
				feld[0].requestFocus();
			}
		});
		// Waits up to 100 × 50 ms = 5 s for the focus, since requestFocus takes effect later; the
		// caller checks isFocusOwner itself.
		for (int i = 0; (i < 100) && !feld[0].isFocusOwner(); i++)
			Thread.sleep(50);
		return feld[0];
	}

	/** Drueckt OK in jedem Dialog, der text enthaelt, bis eine Sekunde lang keiner kommt; liefert ihre Zahl. */
	private int answerAll(String text) throws Throwable
	{
		int n = 0;
		// The first dialog is awaited for up to 5000 ms and each further one for 1000 ms; at most
		// five are answered, so a dialog that keeps returning cannot loop forever.
		for (JDialog d; (n < 5) && ((d = AppTestSupport.waitForDialog(text, (n == 0) ? 5000 : 1000)) != null); n++)
		{
			final JDialog dialog = d;
			AppTestSupport.onEdt(new Runnable()
			{
				public void run()
				{
					AppTestSupport.findButton(dialog, "OK").doClick();
				}
			});
		}
		return n;
	}

	@Test
	public void dectBaseTabChecksSerialNumbers() throws Throwable
	{
		// Slot 1 with the internal module and both phones on port answer 1 give one base, one tab
		// and two serial rows.
		JTabbedPane tabs = showBases(1, "intern", new int[] { 1, 1 });
		assertEquals(1, tabs.getTabCount());
		final JTextField name = AppTestSupport.find(tabs, JTextField.class);
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				name.setText("Empfang");
			}
		});
		assertEquals("Empfang", tabs.getTitleAt(0));
		assertEquals("Empfang", kb.getQuestion("DectBaseName", "0").getAnswer().getText());

		JTable table = AppTestSupport.find(tabs, JTable.class);
		assertEquals(2, table.getRowCount());
		// The duplicate warning is armed first; its thread stays alive as long as no such dialog
		// has appeared, which the test reads as no warning yet.
		Thread warnung = AppTestSupport.answerDialog(AppGlobals.appResource.getString("DectSerialMisplaced"), null, "OK");
		// Twelve digits are entered and thirteen stored, here with 4 appended, so the table adds
		// the check character itself.
		assertTrue(enter(table, 0, "027600000201"));
		assertEquals("0276000002014", serial(table, 0));
		assertTrue("eine neue Seriennummer warnt nicht", warnung.isAlive());
		// The check character need not be a digit: this number gives "*".
		assertEquals("*", DectCheckSum.getCheckNr("027600000207"));

		AppTestSupport.answerDialog(AppGlobals.appResource.getString("DectSerialWrong"), null, "OK");
		// Thirteen characters whose last differs from the check character (5 instead of 4) are
		// refused with DectSerialWrong; eleven characters are refused with DectSerialLenWrong.
		assertFalse(enter(table, 1, "0276000002015"));
		AppTestSupport.answerDialog(AppGlobals.appResource.getString("DectSerialLenWrong"), null, "OK");
		assertFalse(enter(table, 1, "02760000020"));

		// The serial of row 0 is accepted again in row 1 but raises the duplicate warning, and the
		// cell of row 1 is painted red.
		assertTrue(enter(table, 1, "0276000002014"));
		warnung.join(5000);
		assertFalse("doppelte Seriennummer warnt", warnung.isAlive());
		assertEquals(Color.red, table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());
	}

	@Test
	public void aBaseOnA4S0ModuleGetsItsTabAndADect900BaseTakesLetters() throws Throwable
	{
		JTabbedPane tabs = showBases(2, "4S0-Modul", new int[] { 1, 2 });
		assertEquals(2, tabs.getTabCount());
		final JComboBox typ = AppTestSupport.find(tabs, JComboBox.class);
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				// Type index 1 lets the serial hold letters: "abcdef1234" is accepted and stored
				// upper-cased, ten characters, without the length warning.
				typ.setSelectedIndex(1);
			}
		});
		JTable table = AppTestSupport.find(tabs, JTable.class);
		Thread warnung = AppTestSupport.answerDialog(AppGlobals.appResource.getString("DectSerialLenBase900Wrong"), null, "OK");
		assertTrue(enter(table, 0, "abcdef1234"));
		assertEquals("ABCDEF1234", serial(table, 0));
		assertTrue(warnung.isAlive());
		// die Ansicht verlassen raeumt die Tabellen aller Reiter ab
		QuestionTablePanel erste = (QuestionTablePanel) ((MultiTabbedViewPanel) show("DECT-Basen")).questViewVector.elementAt(0);
		show("Allgemein");
		assertNull(erste.table);
	}

	@Test
	public void aRefusedSerialNeverReachesTheAnswer() throws Throwable
	{
		final JTabbedPane tabs = showBases(2, "4S0-Modul", new int[] { 1, 2 });
		final JTable table = AppTestSupport.find(tabs, JTable.class);
		// A valid thirteen-character serial is stored first so the refused edits can be compared
		// against it.
		assertTrue(enter(table, 0, "0276000003013"));
		String falsch = AppGlobals.appResource.getString("DectSerialLenWrong");
		Question antwort = kb.getQuestion("DectSerialNr", "0");

		assertTrue(edit(table, 0, "555").isFocusOwner());
		// While "555" sits in the focused editor, the tab switch is queued with invokeLater so the
		// test thread can answer the message meanwhile; the switch is refused, tab 0 stays
		// selected and the cell stays in edit.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex(1);
			}
		});
		// Exactly one length message is expected, not one per focus or tab event.
		assertEquals("eine Meldung", 1, answerAll(falsch));
		assertEquals(0, tabs.getSelectedIndex());
		assertTrue(table.isEditing());
		assertEquals("0276000003013", antwort.getAnswer().getText());
		cancel(table);
		// Cancelling restores the stored serial in the cell.
		assertEquals("0276000003013", serial(table, 0));

		final JTextField feld = edit(table, 0, "555");
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Pressing Enter in the field (postActionEvent) runs the same check; the answer
				// still keeps the old serial.
				feld.postActionEvent();
			}
		});
		assertEquals(1, answerAll(falsch));
		cancel(table);
		assertEquals("0276000003013", antwort.getAnswer().getText());
	}

	/** Escape: bricht die Bearbeitung ab. */
	private void cancel(final JTable table) throws Throwable
	{
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				table.getCellEditor().cancelCellEditing();
			}
		});
	}
}
