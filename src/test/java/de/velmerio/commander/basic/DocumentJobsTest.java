/*
 * JUnit tests that drive the running program through AppTestSupport. Each test starts it with a
 * country and a skill level, answers its dialogs from background threads, and then checks the
 * knowledge base of the active child window, the window title and files on disk. The tests cover a
 * new configuration, the beginner preset, opening a file with collisions, saving, closing with
 * changes, reopening, and the skills menu. Every answering or chooser thread is started before the
 * onEdt call that raises its dialog, because that call does not return while the dialog waits for
 * input.
 */
package de.velmerio.commander.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import de.velmerio.commander.basic.konfiguration.KonfigManCom;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.resutil.AppGlobals;

/** J02–J04, J08–J10: Dokumente anlegen, oeffnen, speichern, schliessen; Kenntnisstufe. */
public class DocumentJobsTest
{
	/**
	 * Main window of the current test; each test assigns it and tearDown disposes it.
	 */
	private BasicMain app;

	@After
	public void tearDown() throws Exception
	{
		// Stays null when startApp threw before assigning, and then there is nothing to close.
		if (app != null)
			AppTestSupport.close(app);
	}

	/**
	 * Knowledge base of the document in the active child window; the call fails with an exception
	 * when no child window is open.
	 */
	private KnowledgeBase kern()
	{
		return ((KonfigManCom) ((KonfigWnd) app.getActiveChild()).getDocument()).getKern();
	}

	/**
	 * Answer text of the question name at the given index, for example TnNummer at index "0".
	 */
	private static String text(KnowledgeBase kb, String name, String index) throws Exception
	{
		return kb.getQuestion(name, index).getAnswer().getText();
	}

	/**
	 * Opens a file the way a user would: the answerer presses Datei in the source dialog, the
	 * chooser thread then selects path, and loadChild runs on the EDT while both helpers wait for
	 * their dialogs.
	 */
	private void open(final String path) throws Exception
	{
		AppTestSupport.answerDialog(AppGlobals.appResource.getString("LoadSourceMessage"), null, "Datei");
		AppTestSupport.chooseFile(path);
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				app.loadChild();
			}
		});
	}

	/**
	 * A new expert document must already hold preset answers, read here through nested
	 * MultiQuestion levels, and the title must name program and device.
	 */
	@Test
	public void newConfigurationShowsPreloadedDefaults() throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		KnowledgeBase kb = AppTestSupport.newDocument(app, "COMmander Basic").getKern();
		MultiQuestion sms = (MultiQuestion) kb.getQuestion("SmsServerQuest");
		assertEquals(2, sms.getQuestionCount());
		// First sub-question of the first SmsServerQuest entry; each cast follows one level of
		// MultiQuestion nesting.
		assertEquals("0193010", ((MultiQuestion) sms.getQuestionAt(0)).getQuestionAt(0).getAnswer().getText());
		assertEquals("Hotel-Rechnung", kb.getQuestion("HotelUeberschrifDruck").getAnswer().getText());
		assertEquals("112", ((MultiQuestion) ((MultiQuestion) kb.getQuestion("KwMappQuest")).getQuestionAt(1))
			.getQuestionAt(0).getAnswer().getText());
		MultiQuestion ausnahme = (MultiQuestion) ((MultiQuestion) kb.getQuestion("VoipGsmRouting")).getQuestionAt(0);
		assertEquals("110", ausnahme.getQuestionAt(0).getAnswer().getText());
		assertEquals("10000", ausnahme.getQuestionAt(5).getAnswer().getText());
		assertEquals("49", kb.getQuestion("Landesvorwahl").getAnswer().getText());
		assertEquals("EUR", kb.getQuestion("Waehrungsbez").getAnswer().getText());
		assertEquals("0180 5 123456", kb.getQuestion("SWUpdateNr").getAnswer().getText());
		assertEquals("11", text(kb, "TnNummer", "0"));
		assertEquals("18", text(kb, "TnNummer", "7"));
		assertEquals("54", text(kb, "GruppeNummer", "3"));
		// The title shows the device name and no file path.
		assertEquals("COMmander Basic  -  COMmander Basic", app.getTitle());
	}

	/**
	 * In beginner mode a new document is backed by the preset file, has three EMSNPOOL entries,
	 * and every TnDirekterAmtApparat answer in TnPool is true.
	 */
	@Test
	public void beginnerNewOn2204LoadsPresetAndSetsDirectOutsideLine() throws Exception
	{
		app = AppTestSupport.startApp("DE", "BEGINNER");
		// Started first so that it is already polling when the beginner hint opens during
		// newDocument.
		AppTestSupport.answerDialog(
			AppGlobals.appResource.getString("BeginnerEinrichtungDesDirektenAmtApprates"), null, "OK");
		AppTestSupport.newDocument(app, "COMpact 2204");
		KnowledgeBase kb = kern();
		// Until it is saved, the document path points at the preset file itself.
		assertTrue(((KonfigWnd) app.getActiveChild()).getDocument().getPathName().endsWith("2204org_DE.cfg"));
		assertEquals(3, kb.getPool("EMSNPOOL").size());
		for (int i = 0; i < kb.getPool("TnPool").size(); i++)
			assertTrue(((BoolAnswer) kb.getQuestion("TnDirekterAmtApparat", "" + i).getAnswer()).getValue());
		assertEquals(2, ((MultiQuestion) kb.getQuestion("SmsServerQuest")).getQuestionCount());
		assertEquals("COMmander Basic  -  COMpact 2204", app.getTitle());
		// The preset bytes are read before saving; after the save they must still be equal, and
		// the path must point at the chosen file.
		byte[] preset = Files.readAllBytes(new File("Default/2204org_DE.cfg").toPath());
		File f = File.createTempFile("neu2204", ".cfg");
		f.deleteOnExit();
		// saveFile shows a file chooser, which this thread fills in with f.
		AppTestSupport.chooseFile(f.getPath());
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				assertTrue(app.saveFile());
			}
		});
		assertArrayEquals(preset, Files.readAllBytes(new File("Default/2204org_DE.cfg").toPath()));
		assertEquals(f.getPath(), ((KonfigWnd) app.getActiveChild()).getDocument().getPathName());
	}

	/** Schreibt eine 4410-Konfiguration mit einer MSN, die auch ein ISDN-Anschluss nutzt. */
	private static File collisionFile() throws Exception
	{
		File f = File.createTempFile("kollision", ".cfg");
		f.deleteOnExit();
		// Subscriber 0 has number 123, sits on PortISDNAns and uses TelMsn1 123; RvTag_0_1 starts
		// as RvSofort so its value after loading can be checked.
		Files.write(f.toPath(), ("Property_Device=COMpact 4410\nEMSNPOOL.Rows=0\nEMsnNummer_0=5550\n"
			+ "TnNummer_0=123\nTnPort_0=PortISDNAns\nTelMsn1_0=123\nTnNummer_1=12\nCtMsn_0=#2\n"
			+ "RvTag_0_1=RvSofort\n").getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * A watcher thread reads the collision table, writes 999 into its first cell and presses OK;
	 * the loaded knowledge base must then hold that edit.
	 */
	@Test
	public void openedFileShowsCollisionsAndStoresEditedMsn() throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		File f = collisionFile();
		// Cell (0,3) and whether column 0 of the first and of the last row can be edited; filled
		// on the EDT while the dialog is open, so before open returns.
		final Object[] kollision = new Object[3];
		new Thread()
		{
			public void run()
			{
				try
				{
					final JDialog d = AppTestSupport.waitForDialog(
						AppGlobals.appResource.getString("CollisionTitle"), 20000);
					AppTestSupport.onEdt(new Runnable()
					{
						public void run()
						{
							try
							{
								JTable t = AppTestSupport.find(d, JTable.class);
								kollision[0] = t.getValueAt(0, 3);
								kollision[1] = t.isCellEditable(0, 0);
								kollision[2] = t.isCellEditable(t.getRowCount() - 1, 0); // Call Through: Auswahl
								t.setValueAt("999", 0, 0);
							}
							finally
							{
								// OK is pressed even if a table read throws, so the open dialog
								// never keeps open blocked.
								AppTestSupport.findButton(d, "OK").doClick();
							}
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
		open(f.getPath());
		// Expected: cell (0,3) is true, the first row is editable, the last row is not.
		assertArrayEquals(new Object[] { true, true, false }, kollision);
		KnowledgeBase kb = kern();
		assertEquals("999", text(kb, "TelMsn1", "0"));
		// RvTag 0_1 was RvSofort in the file and must read RvAus after loading.
		assertEquals("RvAus", kb.getQuestion("RvTag", "0_1").getAnswer().getModulName());
		assertTrue(app.getTitle().endsWith(f.getPath()));
	}

	/**
	 * Abbrechen in the collision dialog must leave no child window and a title without a document.
	 */
	@Test
	public void cancelInCollisionDialogClosesTheDocument() throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		AppTestSupport.answerDialog(AppGlobals.appResource.getString("CollisionTitle"), null, "Abbrechen");
		open(collisionFile().getPath());
		assertNull(app.getActiveChild());
		assertEquals("COMmander Basic", app.getTitle());
	}

	/**
	 * Edits text, boolean and choice answers, saves through the chooser, closes with an unsaved
	 * change while declining to save, reopens the file and compares its written text with the text
	 * written right after saving.
	 */
	@Test
	public void savedConfigurationOpensWithSameAnswersAndCloseOffersToSave() throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		KonfigManCom doc = AppTestSupport.newDocument(app, "COMpact 4406");
		KnowledgeBase kb = doc.getKern();
		kb.getQuestion("TnName", "2").getAnswer().setText("Empfang");
		((BoolAnswer) kb.getQuestion("AutoUhrzeitRealTimeClock").getAnswer()).setValue(false);
		kb.getQuestion("TnPickup", "1").setAnswer(kb.getExistingAnswer("PickupKein"));
		((BoolAnswer) kb.getQuestion("LoginGehend", "0_0").getAnswer()).setValue(true);
		((BoolAnswer) kb.getQuestion("LoginKommend", "0_0").getAnswer()).setValue(false);
		File f = File.createTempFile("gespeichert", ".cfg");
		// Deleted so that f.exists afterwards shows that saveFile created the file.
		f.delete();
		f.deleteOnExit();
		AppTestSupport.chooseFile(f.getPath());
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				assertTrue(app.saveFile());
			}
		});
		assertTrue(f.exists());
		assertFalse(doc.isModified());
		// Text form of the saved state, the reference for the reopened copy.
		final String written = doc.writeDocument();
		assertTrue(written.contains("LoginKommend_0_0=true"));
		// A change after saving makes closeFile ask WantToSaveMessage, which the thread answers
		// with Nein.
		kb.getQuestion("TnName", "2").getAnswer().setText("geaendert");
		Thread t = AppTestSupport.answerDialog(AppGlobals.appResource.getString("WantToSaveMessage"), null, "Nein");
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				app.closeFile(false);
			}
		});
		// If the question had never appeared, the thread would still be polling, since it waits up
		// to 20 seconds.
		t.join(1000);
		assertFalse(t.isAlive());
		assertNull(app.getActiveChild());
		assertEquals("COMmander Basic", app.getTitle());
		open(f.getPath());
		// Equal text shows that the saved answers load back unchanged and that the later edit was
		// not written.
		assertEquals(written, ((KonfigWnd) app.getActiveChild()).getDocument().writeDocument());
	}

	/**
	 * Switches the Kenntnisse menu from expert to novice: SKILLS in the properties and both radio
	 * items follow, and the title, which had no path in expert mode, then ends with the document
	 * path.
	 */
	@Test
	public void skillsMenusOf2204SwitchModeAndTitleFollows() throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		AppTestSupport.newDocument(app, "COMpact 2204");
		String path = ((KonfigWnd) app.getActiveChild()).getDocument().getPathName();
		assertFalse(app.getTitle().contains(path));
		// Menu index 1 is taken to be the skills menu, which its text confirms.
		final JMenu skills = app.getJMenuBar().getMenu(1);
		assertEquals("Kenntnisse", skills.getText());
		assertTrue(app.toggleToExpertItem.isSelected());
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				app.toggleToNoviceItem.doClick();
			}
		});
		assertEquals("BEGINNER", AppGlobals.appProperties.get("SKILLS"));
		assertTrue(app.toggleToNoviceItem.isSelected());
		assertFalse(app.toggleToExpertItem.isSelected());
		assertTrue(app.getTitle().endsWith(path));
	}
}
