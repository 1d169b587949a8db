/*
 * Tests the print menu entries and the table printer against TestJob, a PrintJob whose pages
 * record each drawn string followed by "|". drucke builds a PrintAction on the EDT whose
 * getPrintJob returns the TestJob instead of asking for a printer, runs the command and requires
 * end to have been called. The program starts once per class; before each test konfiguration
 * builds a new document with two modules, two named subscribers, an S0 port and one MSN, and marks
 * it unmodified, so a test can check that printing leaves it unmodified.
 */
package de.velmerio.commander.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.DebugGraphics;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import de.velmerio.commander.basic.action.PrintAction;
import de.velmerio.commander.basic.konfiguration.KonfigManCom;
import de.velmerio.commander.basic.print.CallDistributionPrint;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.print.PrintTable;

/** P01-P03: die Druckeintraege drucken die aktive Konfiguration; Seitenregeln des Tabellendrucks. */
public class PrintTest
{
	/** Druckauftrag, dessen Seiten die gezeichneten Texte sammeln ("text|"). */
	static class TestJob extends PrintJob
	{
		/**
		 * One StringBuffer per getGraphics call, that is one per page, in print order.
		 */
		Vector seiten = new Vector();
		boolean beendet;
		/** Tiefste Grundlinie eines Textes. */
		int unten;

		public Graphics getGraphics()
		{
			final StringBuffer seite = new StringBuffer();
			seiten.addElement(seite);
			// Drawing goes to a scratch image as large as getPageDimension reports; only
			// drawString is recorded, into this page's buffer.
			return new DebugGraphics(new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB).getGraphics())
			{
				public void drawString(String s, int x, int y)
				{
					// Deepest baseline over all pages, later compared with the page height.
					unten = Math.max(unten, y);
					seite.append(s).append('|');
				}
			};
		}

		public Dimension getPageDimension()
		{
			return new Dimension(595, 842);
		}

		public int getPageResolution()
		{
			return 72;
		}

		public boolean lastPageFirst()
		{
			// Pages come first to last, so seite(0) is the first printed page.
			return false;
		}

		public void end()
		{
			// drucke requires this flag, which shows that the action finished the job.
			beendet = true;
		}

		String seite(int i)
		{
			return seiten.elementAt(i).toString();
		}
	}

	/**
	 * Shared by all tests; start creates it and ende closes it.
	 */
	static BasicMain app;
	static KonfigManCom doc;

	@BeforeClass
	public static void start() throws Exception
	{
		app = AppTestSupport.startApp("DE", null);
	}

	/** COMmander Basic mit 4S0 in Steckplatz 1, 8a/b in Steckplatz 2, Hans am S0 2, einer MSN. */
	@Before
	public void konfiguration() throws Exception
	{
		doc = AppTestSupport.newDocument(app, "COMmander Basic");
		KnowledgeBase kb = doc.getKern();
		kb.getQuestion("SlotModul1").setAnswer(kb.getExistingAnswer("Modul4S0"));
		kb.getQuestion("SlotModul2").setAnswer(kb.getExistingAnswer("Modul8ab"));
		kb.getQuestion("TnNummer", "0").getAnswer().setText("21");
		kb.getQuestion("TnName", "0").getAnswer().setText("Anna");
		kb.getQuestion("TnNummer", "7").getAnswer().setText("28");
		kb.getQuestion("TnName", "7").getAnswer().setText("Hans");
		// New S0 port entry whose answer then becomes the TnPort of subscriber 7.
		Question s0 = kb.getPool("IntS0PortPool").addNewElement();
		s0.getAnswer().setText("Steckplatz 1: S0 2");
		kb.getQuestion("TnPort", "7").setAnswer(s0.getAnswer());
		Question msn = kb.getPool("EMSNPOOL").addNewElement();
		kb.getQuestion("EMsnNummer", msn.getIndex()).getAnswer().setText("4711");
		// The RvTag index is the MSN index followed by "_0".
		kb.getQuestion("RvTag", msn.getIndex() + "_0").setAnswer(kb.getExistingAnswer("RvSofort"));
		// From here on, isModified shows only what printing changes.
		doc.setUnmodified();
	}

	@AfterClass
	public static void ende() throws Exception
	{
		AppTestSupport.close(app);
	}

	/** Fuehrt den Menueeintrag cmd mit einem TestJob statt des Druckdialogs aus. */
	static TestJob drucke(final String cmd) throws Exception
	{
		final TestJob job = new TestJob();
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				// Overriding getPrintJob replaces the printer request with the TestJob.
				PrintAction a = new PrintAction()
				{
					protected PrintJob getPrintJob()
					{
						return job;
					}
				};
				// cmd selects the printout, as the menu entry does.
				a.initAction(cmd);
				a.actionPerformed(null);
			}
		});
		assertTrue(job.beendet);
		return job;
	}

	@Test
	public void modulBelegungUndRufverteilung() throws Exception
	{
		int eintraege = 0;
		// Counts the first menu's items whose action is a PrintAction; getItem returns null for
		// separators.
		for (int i = 0; i < app.getJMenuBar().getMenu(0).getItemCount(); i++)
			if ((app.getJMenuBar().getMenu(0).getItem(i) != null)
				&& (app.getJMenuBar().getMenu(0).getItem(i).getAction() instanceof PrintAction))
				eintraege++;
		assertEquals(3, eintraege);
		TestJob job = drucke("printModulRuf");
		// Module assignment on page 1 and call distribution on page 2, each page ending with its
		// page number.
		assertEquals(2, job.seiten.size());
		String s = job.seite(0);
		assertTrue(s, s.contains("|Anna|") && s.contains("|Steckplatz 2|") && s.contains("|Hans|")
			&& s.contains("|Steckplatz 1|") && s.contains("|Steckplatz 1: S0 2|"));
		assertTrue(job.seite(1), job.seite(1).contains("|4711|") && job.seite(1).contains("|21|s|"));
		assertTrue(s.endsWith("|1|") && job.seite(1).endsWith("|2|"));
		assertFalse(doc.isModified());
	}

	/** Beim 2206 liegen die analogen Teilnehmer an den a/b-Ports des Grundgeraets. */
	@Test
	public void modulBelegungGrundgeraet() throws Exception
	{
		// Replaces the prepared document for this test only; konfiguration builds a new one before
		// the next test.
		AppTestSupport.newDocument(app, "COMpact 2206");
		String s = drucke("printModulRuf").seite(0);
		assertTrue(s, s.contains("|Slot|Grundgerät|Grundgerät|") && s.contains("|Port|1|2|3|4|5|6|Typ|"));
	}

	@Test
	public void module() throws Exception
	{
		String s = drucke("printModule").seite(0);
		assertTrue(s, s.contains("4S0-Modul: Steckplatz 1|") && s.contains("|Tln. an Port 2|28|")
			&& s.contains("8a/b-Modul: Steckplatz 2|") && s.contains("|Rufnummer|21|") && s.contains("|Name|Anna|"));
	}

	@Test
	public void rufverteilung() throws Exception
	{
		String s = drucke("printCallDistribution").seite(0);
		assertTrue(s, s.contains("|4711|") && s.contains("|21 Anna|s/a|") && s.contains("|28 Hans|a/a|"));
	}

	/** Was nicht mehr auf die Seite passt, beginnt eine neue; lange Tabellen laufen weiter. */
	@Test
	public void neueSeiteWennTabelleNichtPasst()
	{
		TestJob job = new TestJob();
		PrintTable t = new PrintTable(null, job);
		t.setFont(new Font("Dialog", Font.PLAIN, 10));
		// Table A has 30 rows and B has 70; B no longer fits after A on page 1, so it starts page
		// 2 and runs on to page 3.
		t.setNewTable("A", tabelle(30, 1, "a"), tabelle(30, 2, "x"), true);
		t.setNewTable("B", tabelle(70, 1, "b"), tabelle(70, 2, "y"), true);
		// The footer text is followed by the page number, as the check for "Seite 3" shows.
		t.addFussText("Seite ", true);
		assertTrue(t.nunAusdrucken());
		assertEquals(3, job.seiten.size());
		assertFalse(job.seite(0).contains("B|"));
		assertTrue(job.seite(1).startsWith("B|b0|"));
		assertTrue(job.seite(2).contains("|b69|") && job.seite(2).endsWith("Seite 3|"));
	}

	/** Breiter und laenger als eine Seite: jede Seite wiederholt die Zeilenkoepfe ihres Bereichs. */
	@Test
	public void rufverteilungUeberMehrereSeiten()
	{
		// 40 rows by 25 columns is too long and too wide for one page, so at least four pages are
		// expected.
		String[][] d = tabelle(40, 25, "c");
		for (int z = 0; z < d.length; z++)
			d[z][0] = "R" + z;
		TestJob job = new TestJob();
		new CallDistributionPrint(d, job).printTable();
		assertTrue(job.seiten.size() >= 4);
		assertTrue(job.seite(0).contains("|R1|c1|"));
		// Page 2 repeats the row headings of page 1 but shows columns after those of page 1.
		assertTrue(job.seite(1).contains("|R1|c") && !job.seite(1).contains("|c1|"));
		assertTrue(job.seite(job.seiten.size() - 1).contains("|R39|"));
		// No baseline may lie below the page height.
		assertTrue("unter dem Seitenende: " + job.unten, job.unten <= job.getPageDimension().height);
		for (int s = 1; s < 25; s++)
			assertTrue(job.seiten.toString().contains("|c" + s + "|"));
	}

	/** Fuellen die Werte ganze Seiten, folgt keine Seite ohne Werte: die letzte Seite hat die letzte Zeile und Spalte. */
	@Test
	public void rufverteilungOhneLeereSeite()
	{
		// Square tables from 2 by 2 to 79 by 79, some of which fill whole pages exactly.
		for (int n = 2; n < 80; n++)
		{
			String[][] d = tabelle(n, n, "c");
			for (int z = 0; z < d.length; z++)
				d[z][0] = "R" + z;
			TestJob job = new TestJob();
			new CallDistributionPrint(d, job).printTable();
			String s = job.seite(job.seiten.size() - 1);
			assertTrue(n + ": " + s, s.contains("|R" + (n - 1) + "|") && s.contains("|c" + (n - 1) + "|"));
		}
	}

	/** zeilen x spalten, Zelle [z][s] = praefix + s ([z][0] = praefix + z). */
	static String[][] tabelle(int zeilen, int spalten, String praefix)
	{
		String[][] d = new String[zeilen][spalten];
		for (int z = 0; z < zeilen; z++)
			for (int s = 0; s < spalten; s++)
				d[z][s] = praefix + ((s == 0) ? z : s);
		return d;
	}
}
