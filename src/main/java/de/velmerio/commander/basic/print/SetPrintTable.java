/*
 * Extends PrintTable so each queued table can carry an image drawn at its left. setNewTable queues
 * a SetDruckObjektSettings, PrintDies draws the image, the table and one blank row, and
 * calculatePageParams widens rows by lineDistance.
 */
package de.velmerio.commander.basic.print;

import de.velmerio.lib.print.DruckImage;
import de.velmerio.lib.print.DruckObjektSettings;
import de.velmerio.lib.print.PrintTable;

import java.awt.Color;
import java.awt.Frame;
import java.awt.PrintJob;
import java.net.URL;

/**
 * Tabellendruck, bei dem jeder Tabelle ein Bild vorangestellt werden kann.
 *
 */

public class SetPrintTable extends PrintTable {
    private int offsetBase = 0;
    private int lineDistance = 0;


    public SetPrintTable( Frame parentParam, String fileNameParam )
    {
        super ( parentParam, fileNameParam );
    }


    public SetPrintTable( Frame parentParam, PrintJob printJobParam )
    {
        super ( parentParam, printJobParam );
    }


    public boolean setNewTable( String headerLabelParam, String tabellenTitel[][], String tabellenDaten[][], boolean hasTableGrid, int ColumnWidthParam[], URL imageURL )
    {
        boolean returnValue = false;

        // Title and data need the same number of rows, otherwise nothing is queued and false is
        // returned.
        if( (null != tabellenDaten) && (null != tabellenTitel) && (tabellenDaten.length == tabellenTitel.length) ) {
            DruckImage tmpImage = null;

            if ( imageURL != null) {
                tmpImage = new DruckImage( getParent(), getSeitenBreite(), getSeitenHoehe() );
                tmpImage.setDruckBild( imageURL );
                // Image width is the table offset less LEFT_OFFSET and 30, e.g. with offset 100 it
                // is 70 − LEFT_OFFSET.
                int DruckImageBreite = getTableOffset() - LEFT_OFFSET - 30;
                tmpImage.scaleProportional( DruckImageBreite, 1 );
            }

            getTabellenVector().addElement( new SetDruckObjektSettings( headerLabelParam, tabellenTitel, tabellenDaten, tmpImage, getZeilenHoehe() * 3, ColumnWidthParam, getTableBreite(), getLettersPerLine(), DruckFontMetrics, hasTableGrid ) );

            returnValue = true;
        }

        return returnValue;
    }


    /**
     * zeichne/drucke den übergebenen DruckObjektSettings.
     */
    @Override
    protected void PrintDies( DruckObjektSettings myPrintDta )
    {
        if( myPrintDta == null ) {
            return;
        }

        // Entries of any other settings type are skipped and print nothing.
        if( !(myPrintDta instanceof SetDruckObjektSettings) ) {
            return;
        }

        SetDruckObjektSettings myBuerDta = (SetDruckObjektSettings) myPrintDta;

        DruckImage druckImage = null;

        if( (druckImage = myBuerDta.getDruckImage()) != null ) {
            // bei zu wenig Platz eine neue Seite beginnen
            if( !isSpaceLeftForTable( myBuerDta ) ) {
                PrintSeiteSchliessen();
                PrintNeuSeite();
            }

            if( null != graphics ) {
                graphics.drawImage( druckImage.getDruckBild(), (LEFT_OFFSET + 20), (getAktuelleYPos() + getZeilenHoehe() * 2), druckImage.getDruckBreite(), druckImage.getDruckHoehe(), Color.black, getParent() );
            }
        }

        super.PrintDies( myPrintDta );

        // mache eine leere Zeile ...
        setAktuelleYPos ( getAktuelleYPos() + getZeilenHoehe() );
    }


    @Override
    protected void calculatePageParams()
    {
        super.calculatePageParams();

        setZeilenHoehe( getZeilenHoehe() + getLineDistance() );
        // E.g. a row height of 12 plus distance 3 gives 15, and a page height of 780 gives 780 /
        // 15 − 1 = 51 rows.
        setAnzahlZeilen( getSeitenHoehe() / getZeilenHoehe() - 1 );
    }


    public void setLineDistance( int myDistance ) {
        this.lineDistance = myDistance;
    }


    public int getLineDistance() {
        return this.lineDistance;
    }


    /**
     * Negative values are ignored; the value is stored relative to LEFT_OFFSET, so getTableOffset
     * returns it unchanged, and LEFT_OFFSET alone before any call.
     */
    public void setTableOffset( int columnOffsetParam )
    {
        if( columnOffsetParam >= 0 ) {
            this.offsetBase = columnOffsetParam - LEFT_OFFSET;
        }
    }


    public int getTableOffset()
    {
        return this.offsetBase + LEFT_OFFSET;
    }

}
