package de.velmerio.lib.print;

import java.awt.FontMetrics;

/** PLATZHALTER */
public class DruckObjektSettings
{
	private int kritischeHoehe;

	protected DruckObjektSettings(String header, String[][] titel, String[][] daten, int lettersPerLine,
		FontMetrics fm, int[] columnWidth, int tableBreite, boolean hasTableGrid)
	{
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
