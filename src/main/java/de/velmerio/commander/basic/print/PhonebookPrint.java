/*
 * Prints a single table under an image header with the current date as footer, using a job from
 * the print dialog or one passed in. Each successful setNewModul replaces the table with a new
 * PrintTable, so only the last one is printed; printNow needs such a call first, as table is
 * otherwise null.
 */
package de.velmerio.commander.basic.print;

import de.velmerio.lib.print.PrintTable;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhonebookPrint
{
    private PrintJob printJob       = null;
    protected Graphics       graphics       = null;
    private Frame             frame         = null;
    private PrintTable        table         = null;

    public PhonebookPrint( String jobName, Frame meinFrame )
    {
        frame = meinFrame;
        initPrintJob( null, jobName );
    }

    public PhonebookPrint( Frame meinFrame, PrintJob oldPrintJob )
    {
        frame = meinFrame;
        initPrintJob( oldPrintJob, "PrintJob" );
    }

    private void initPrintJob( PrintJob oldPrintJob, String jobName )
    {
        if( oldPrintJob != null ) {
            printJob = oldPrintJob;
        } else {
            printJob = frame.getToolkit().getPrintJob( frame, jobName, null );
        }
    }

    public boolean setNewModul( String title, String[][] titles, String[][] content )
    {
        return setNewModul( title, titles, content, null );
    }

    /**
     * Returns false and changes nothing when title or content is null; titles is not checked here.
     */
    public boolean setNewModul( String title, String[][] titles, String[][] content, String imageFile )
    {
        boolean returnValue = false;

        if( null != title && null != content ) {
            this.table = new PrintTable( AppGlobals.appWindow, this.printJob );
            this.table.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
            URL imageURL = ResUtil.getResourceURL( AppGlobals.imagesPrefix + imageFile );
            this.table.setKopfZeile( imageURL );
            this.table.setNewTable( title, titles, content, true );
            // The date is formatted with the default locale as day, full month name and four-digit
            // year.
            String myDate = (new SimpleDateFormat( "dd. MMMM yyyy" )).format( new Date() );
            table.addFussText( myDate, false );
            table.addFussText( "", true );
            returnValue = true;
        }

        return returnValue;
    }

    public boolean printNow()
    {
        return this.table.nunAusdrucken();
    }
}
