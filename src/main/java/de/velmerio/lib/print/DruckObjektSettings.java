package de.velmerio.lib.print;

import java.awt.FontMetrics;

/**
 * Eine Tabelle fuer PrintTable: Ueberschrift, je Zeile die Zeilentitel und die
 * Daten daneben, die Spaltenbreiten in Druckpunkten und die Hoehe, die auf der
 * Seite frei sein muss, damit die Tabelle dort beginnt.
 */
public class DruckObjektSettings
{
	String headerLabel;
	String[][] titel;
	String[][] daten;
	int[] spaltenBreite;
	boolean hasTableGrid;
	int titelSpalten;
	private int kritischeHoehe;

	/**
	 * columnWidth gibt die Breiten der Titel- und Datenspalten in Zeichen an
	 * (lettersPerLine Zeichen fuellen tableBreite); fehlt eine, ist eine
	 * Titelspalte so breit wie ihr laengster Text und die Datenspalten teilen
	 * sich den Rest.
	 */
	protected DruckObjektSettings(String headerLabel, String[][] titel, String[][] daten, int lettersPerLine,
		FontMetrics fm, int[] columnWidth, int tableBreite, boolean hasTableGrid)
	{
		this.headerLabel = headerLabel;
		this.titel = titel;
		this.daten = daten;
		this.hasTableGrid = hasTableGrid;
		titelSpalten = spalten(titel);
		spaltenBreite = new int[titelSpalten + spalten(daten)];
		int rest = tableBreite;
		int offen = 0;
		for (int i = 0; i < spaltenBreite.length; i++)
		{
			if ((columnWidth != null) && (i < columnWidth.length) && (lettersPerLine > 0))
				spaltenBreite[i] = columnWidth[i] * tableBreite / lettersPerLine;
			else if (i < titelSpalten)
				for (int z = 0; z < titel.length; z++)
					if ((i < titel[z].length) && (titel[z][i] != null))
						spaltenBreite[i] = Math.max(spaltenBreite[i], fm.stringWidth(titel[z][i] + "00"));
			if (spaltenBreite[i] == 0)
				offen++;
			rest -= spaltenBreite[i];
		}
		for (int i = 0; i < spaltenBreite.length; i++)
			if (spaltenBreite[i] == 0)
				spaltenBreite[i] = Math.max(rest / offen, fm.charWidth('0') * 2);
		kritischeHoehe = getZeilenAnzahl() * fm.getHeight();
	}

	private static int spalten(String[][] feld)
	{
		int n = 0;
		for (int z = 0; z < feld.length; z++)
			n = Math.max(n, feld[z].length);
		return n;
	}

	/** Zeilen der Tabelle mit der Ueberschrift. */
	public int getZeilenAnzahl()
	{
		return daten.length + ((headerLabel != null) ? 1 : 0);
	}

	protected int getDruckKritischeHoehe()
	{
		return kritischeHoehe;
	}

	protected void setDruckKritischeHoehe(int h)
	{
		kritischeHoehe = h;
	}
}
