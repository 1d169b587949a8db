/*
 * Table print settings that also carry an optional image, and make room for it by raising the
 * critical height when the image needs more.
 */
package de.velmerio.commander.basic.print;

import de.velmerio.lib.print.DruckImage;
import de.velmerio.lib.print.DruckObjektSettings;

import java.awt.FontMetrics;

/**
 * Tabellenparameter für den Druck, ergänzt um ein optionales Bild.
 *
 */

public class SetDruckObjektSettings extends DruckObjektSettings {
    private DruckImage image = null;


    public SetDruckObjektSettings( String headerLabelParam
                                 , String TabellenTitel[][]
                                 , String TabellenDaten[][]
                                 , DruckImage tmpImage
                                 , int topOffsetBase
                                 , int ColumnWidthParam[]
                                 , int tableBreite
                                 , int lettersPerLine
                                 , FontMetrics DruckFontMetrics
                                 , boolean hasTableGrid
                                 )
    {
        super( headerLabelParam, TabellenTitel, TabellenDaten, lettersPerLine, DruckFontMetrics, ColumnWidthParam, tableBreite, hasTableGrid );

        this.image = tmpImage;
        // die kritische Höhe der Tabelle an die Bildhöhe anpassen
        if( (this.image != null) && ((this.image.getDruckHoehe() + topOffsetBase) > getDruckKritischeHoehe()) ) {
            setDruckKritischeHoehe( this.image.getDruckHoehe()+topOffsetBase );
        }
    }


    public DruckImage getDruckImage()
    {
        return this.image;
    }

}
