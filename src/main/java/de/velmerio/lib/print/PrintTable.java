package de.velmerio.lib.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.net.URL;
import java.util.Vector;

/** PLATZHALTER */
public class PrintTable
{
	protected static final int LEFT_OFFSET = 20;
	protected Graphics graphics;
	protected FontMetrics DruckFontMetrics;
	private Frame parent;
	private Vector tabellen = new Vector();

	public PrintTable(Frame parent, PrintJob job)
	{
		this.parent = parent;
	}

	protected PrintTable(Frame parent, String fileName)
	{
		this.parent = parent;
	}

	public boolean setFont(Font f)
	{
		return true;
	}

	public void setKopfZeile(URL url)
	{
	}

	public boolean setNewTable(String header, String[][] titel, String[][] daten, boolean grid)
	{
		return true;
	}

	public void addFussText(String text, boolean right)
	{
	}

	public boolean nunAusdrucken()
	{
		return false;
	}

	protected void PrintDies(DruckObjektSettings s)
	{
	}

	protected void calculatePageParams()
	{
	}

	protected void PrintNeuSeite()
	{
	}

	protected void PrintSeiteSchliessen()
	{
	}

	protected boolean isSpaceLeftForTable(DruckObjektSettings s)
	{
		return true;
	}

	protected Frame getParent()
	{
		return parent;
	}

	protected int getSeitenBreite()
	{
		return 0;
	}

	protected int getSeitenHoehe()
	{
		return 0;
	}

	protected int getZeilenHoehe()
	{
		return 0;
	}

	protected void setZeilenHoehe(int h)
	{
	}

	protected void setAnzahlZeilen(int n)
	{
	}

	protected int getTableBreite()
	{
		return 0;
	}

	protected int getLettersPerLine()
	{
		return 0;
	}

	protected int getAktuelleYPos()
	{
		return 0;
	}

	protected void setAktuelleYPos(int y)
	{
	}

	protected Vector getTabellenVector()
	{
		return tabellen;
	}
}
