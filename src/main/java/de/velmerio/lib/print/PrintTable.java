package de.velmerio.lib.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Druckt Tabellen seitenweise auf einen AWT-Druckauftrag: oben auf jeder Seite
 * das Kopfbild, je Tabelle ihre Ueberschrift, links die Zeilentitel, daneben die
 * Daten, auf Wunsch mit Gitter, unten die Fusstexte. Passt eine Tabelle nicht
 * mehr auf die Seite, beginnt sie auf einer neuen; was laenger als eine Seite
 * ist, laeuft auf der naechsten weiter. Der Auftrag selbst bleibt offen.
 */
public class PrintTable
{
	/** Linker Rand in Druckpunkten (1/72 Zoll). */
	protected static final int LEFT_OFFSET = 20;

	/** Oberer und unterer Rand. */
	protected static final int TOP_OFFSET = 30;

	protected Graphics graphics;

	protected FontMetrics DruckFontMetrics;

	private Frame parent;
	private PrintJob printJob;
	private Font font;
	private Image kopfZeile;
	private Vector tabellen = new Vector();
	private Vector fussTexte = new Vector();
	private Vector fussMitSeite = new Vector();
	private int seitenBreite;
	private int seitenHoehe;
	private int zeilenHoehe;
	private int anzahlZeilen;
	private int aktuelleYPos;
	private int seitenAnfang;

	/** Auftrag der zuletzt begonnenen Seite und deren Nummer: die Seiten eines Auftrags zaehlen ueber alle PrintTables weiter. */
	private static PrintJob seitenJob;
	private static int seitenNr;

	/** printJob darf null sein (Druckdialog abgebrochen); dann wird nichts gedruckt. */
	public PrintTable(Frame parent, PrintJob printJob)
	{
		this.parent = parent;
		this.printJob = printJob;
	}

	/** Druckt ohne Dialog in die Datei fileName. */
	protected PrintTable(Frame parent, String fileName)
	{
		this(parent, Toolkit.getDefaultToolkit().getPrintJob(parent, fileName, dateiDruck(fileName),
			new PageAttributes()));
	}

	private static JobAttributes dateiDruck(String fileName)
	{
		JobAttributes a = new JobAttributes();
		a.setDialog(JobAttributes.DialogType.NONE);
		a.setDestination(JobAttributes.DestinationType.FILE);
		a.setFileName(fileName);
		return a;
	}

	/** Setzt die Druckschrift und berechnet die Seite; false ohne Schrift oder Auftrag. */
	public boolean setFont(Font f)
	{
		if (f == null)
			return false;
		font = f;
		DruckFontMetrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(f);
		if (printJob == null)
			return false;
		calculatePageParams();
		return true;
	}

	/** Bild oben auf jeder Seite; null fuer keines. */
	public void setKopfZeile(URL url)
	{
		kopfZeile = (url == null) ? null : new ImageIcon(url).getImage();
	}

	/**
	 * Haengt eine Tabelle an; titel und daten brauchen gleich viele Zeilen. Passen
	 * die Datenspalten mit ihrer breitesten Zelle nicht nebeneinander, folgen sie in
	 * Bloecken untereinander, jeder mit den Zeilentiteln.
	 */
	public boolean setNewTable(String headerLabel, String[][] titel, String[][] daten, boolean hasTableGrid)
	{
		if ((daten == null) || (titel == null) || (titel.length != daten.length))
			return false;
		int titelBreite = 0;
		int zelle = 1;
		int spalten = 0;
		for (int z = 0; z < daten.length; z++)
		{
			int b = 0;
			for (int s = 0; s < titel[z].length; s++)
				b += breite(titel[z][s]);
			titelBreite = Math.max(titelBreite, b);
			for (int s = 0; s < daten[z].length; s++)
				zelle = Math.max(zelle, breite(daten[z][s]));
			spalten = Math.max(spalten, daten[z].length);
		}
		int n = Math.max(1, (getTableBreite() - titelBreite) / zelle);
		for (int von = 0; (von == 0) || (von < spalten); von += n)
		{
			String[][] block = new String[daten.length][];
			for (int z = 0; z < daten.length; z++)
			{
				block[z] = new String[Math.max(0, Math.min(n, daten[z].length - von))];
				System.arraycopy(daten[z], Math.min(von, daten[z].length), block[z], 0, block[z].length);
			}
			tabellen.addElement(new DruckObjektSettings((von == 0) ? headerLabel : "", titel, block,
				getLettersPerLine(), DruckFontMetrics, null, getTableBreite(), hasTableGrid));
		}
		return true;
	}

	private int breite(String text)
	{
		return DruckFontMetrics.stringWidth(((text == null) ? "" : text) + "00");
	}

	/** Fusstext jeder Seite; mit mitSeitenNr rechtsbuendig und mit der Seitenzahl dahinter. */
	public void addFussText(String text, boolean mitSeitenNr)
	{
		fussTexte.addElement(text);
		fussMitSeite.addElement(Boolean.valueOf(mitSeitenNr));
	}

	/** Druckt alle Tabellen; false, wenn es nichts zu drucken gibt. */
	public boolean nunAusdrucken()
	{
		if ((printJob == null) || (font == null) || tabellen.isEmpty())
			return false;
		PrintNeuSeite();
		if (graphics == null)
			return false;
		for (int i = 0; i < tabellen.size(); i++)
			PrintDies((DruckObjektSettings) tabellen.elementAt(i));
		PrintSeiteSchliessen();
		return true;
	}

	/** Zeichnet eine Tabelle ab der aktuellen Position, bei Bedarf auf neuen Seiten. */
	protected void PrintDies(DruckObjektSettings tabelle)
	{
		if (!isSpaceLeftForTable(tabelle))
		{
			PrintSeiteSchliessen();
			PrintNeuSeite();
		}
		int basis = (zeilenHoehe - DruckFontMetrics.getHeight()) / 2 + DruckFontMetrics.getAscent();
		if (tabelle.headerLabel != null)
		{
			graphics.drawString(tabelle.headerLabel, getTableOffset(), aktuelleYPos + basis);
			aktuelleYPos += zeilenHoehe;
		}
		for (int z = 0; z < tabelle.daten.length; z++)
		{
			if (aktuelleYPos + zeilenHoehe > seitenEnde())
			{
				PrintSeiteSchliessen();
				PrintNeuSeite();
			}
			int x = getTableOffset();
			for (int s = 0; s < tabelle.spaltenBreite.length; s++)
			{
				String[] zeile = (s < tabelle.titelSpalten) ? tabelle.titel[z] : tabelle.daten[z];
				int i = (s < tabelle.titelSpalten) ? s : s - tabelle.titelSpalten;
				int w = tabelle.spaltenBreite[s];
				if ((i < zeile.length) && (zeile[i] != null))
					graphics.drawString(kuerzen(zeile[i], w - 4), x + 2, aktuelleYPos + basis);
				if (tabelle.hasTableGrid)
					graphics.drawRect(x, aktuelleYPos, w, zeilenHoehe);
				x += w;
			}
			aktuelleYPos += zeilenHoehe;
		}
	}

	private String kuerzen(String text, int breite)
	{
		while ((text.length() > 0) && (DruckFontMetrics.stringWidth(text) > breite))
			text = text.substring(0, text.length() - 1);
		return text;
	}

	/** Seitenmasse und Zeilen je Seite aus Auftrag und Schrift; eine Zeile bleibt fuer den Fuss. */
	protected void calculatePageParams()
	{
		Dimension d = printJob.getPageDimension();
		seitenBreite = d.width - 2 * LEFT_OFFSET;
		seitenHoehe = d.height - 2 * TOP_OFFSET;
		zeilenHoehe = DruckFontMetrics.getHeight();
		anzahlZeilen = seitenHoehe / zeilenHoehe - 1;
	}

	/** Beginnt eine Seite mit dem Kopfbild. */
	protected void PrintNeuSeite()
	{
		graphics = printJob.getGraphics();
		if (seitenJob != printJob)
			seitenNr = 0;
		seitenJob = printJob;
		seitenNr++;
		aktuelleYPos = TOP_OFFSET;
		if (graphics != null)
		{
			graphics.setFont(font);
			graphics.setColor(Color.black);
			if (kopfZeile != null)
			{
				graphics.drawImage(kopfZeile, LEFT_OFFSET, TOP_OFFSET, parent);
				aktuelleYPos += kopfZeile.getHeight(parent) + zeilenHoehe;
			}
		}
		seitenAnfang = aktuelleYPos;
	}

	/** Schreibt die Fusstexte und gibt die Seite ab. */
	protected void PrintSeiteSchliessen()
	{
		if (graphics == null)
			return;
		int y = TOP_OFFSET + seitenHoehe;
		for (int i = 0; i < fussTexte.size(); i++)
		{
			String text = (String) fussTexte.elementAt(i);
			if (((Boolean) fussMitSeite.elementAt(i)).booleanValue())
			{
				text = text + seitenNr;
				graphics.drawString(text, LEFT_OFFSET + seitenBreite - DruckFontMetrics.stringWidth(text), y);
			}
			else
				graphics.drawString(text, LEFT_OFFSET, y);
		}
		graphics.dispose();
		graphics = null;
	}

	/** true, wenn die Tabelle (mindestens ihre kritische Hoehe) noch auf die Seite passt oder die Seite leer ist. */
	protected boolean isSpaceLeftForTable(DruckObjektSettings tabelle)
	{
		int noetig = Math.max(tabelle.getDruckKritischeHoehe(), tabelle.getZeilenAnzahl() * zeilenHoehe);
		return (aktuelleYPos == seitenAnfang) || (aktuelleYPos + noetig <= seitenEnde());
	}

	/** Unterkante der Zeilen; darunter steht der Fuss. */
	private int seitenEnde()
	{
		return TOP_OFFSET + anzahlZeilen * zeilenHoehe;
	}

	protected Frame getParent()
	{
		return parent;
	}

	/** Linke Kante der Tabellen. */
	public int getTableOffset()
	{
		return LEFT_OFFSET;
	}

	protected int getSeitenBreite()
	{
		return seitenBreite;
	}

	protected int getSeitenHoehe()
	{
		return seitenHoehe;
	}

	protected int getZeilenHoehe()
	{
		return zeilenHoehe;
	}

	protected void setZeilenHoehe(int h)
	{
		zeilenHoehe = h;
	}

	protected void setAnzahlZeilen(int n)
	{
		anzahlZeilen = n;
	}

	protected int getTableBreite()
	{
		return seitenBreite + LEFT_OFFSET - getTableOffset();
	}

	/** Zeichen (Ziffernbreite), die in die Tabellenbreite passen. */
	protected int getLettersPerLine()
	{
		return getTableBreite() / DruckFontMetrics.charWidth('0');
	}

	protected int getAktuelleYPos()
	{
		return aktuelleYPos;
	}

	protected void setAktuelleYPos(int y)
	{
		aktuelleYPos = y;
	}

	protected Vector getTabellenVector()
	{
		return tabellen;
	}
}
