/*
 * Turns the tables of several modules into printable tables and sends them through one
 * SetPrintTable job. setModulDatas must run first, as printAllModules reads each name from Module
 * and the table at the same index from ModulDatas. printAllModules gets a job, the given one or
 * one from the print dialog, and setupTable then creates tabellenDruck; if that stays null nothing
 * prints. Each name equal to one of the three module constants adds two tables, the first with a
 * label and an image, other names are skipped, and nunAusdrucken prints all queued tables at the
 * end.
 */
package de.velmerio.commander.basic.print;

import de.velmerio.lib.action.ShowDialogs;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Hier werden die Moduldaten nur aufbereitet und an ein geeignetes
 * Drucksystem übergeben, welches für Tabellen mehrseitige Ausgaben
 * unterstützt.
 *
 */



public class ModulPrint extends JFrame {
    /**
     * printAllModules compares names with equals, so the text counts, not the instance.
     */
    public static final String modul8ab = new String("Modul8ab");
    public static final int modul8ab_col = 3;
    public static final int modul8ab_row = 10;

    public static final String modul2TSM = new String("Modul2TSM");
    public static final int modul2TSM_col = 3;
    public static final int modul2TSM_row = 11;

    public static final String modul4S0 = new String("Modul4S0");
    public static final int modul4S0_col = 4;
    public static final int modul4S0_row = 13;

    protected PrintJob printjob;
    protected Graphics graphics;

    protected SetPrintTable tabellenDruck = null;

    private ResourceBundle resourceBundle = AppGlobals.appResource;

    String Module[];

    /**
     * Each setModulDatas call appends five tables, so after a second call the first set still sits
     * at indexes 0 to 4.
     */
    Vector ModulDatas = new Vector();

    public ModulPrint() {
        super();
    }


    public ModulPrint(PrintJob job) {
        super();
        printjob = job;
    }

    public void setModulDatas(String Module[], String Modul1Data[][], String Modul2Data[][], String Modul3Data[][], String Modul4Data[][], String Modul5Data[][]) {
        this.Module = Module;
        ModulDatas.addElement(Modul1Data);
        ModulDatas.addElement(Modul2Data);
        ModulDatas.addElement(Modul3Data);
        ModulDatas.addElement(Modul4Data);
        ModulDatas.addElement(Modul5Data);
    }

    /**
     * An index past the end gives an empty string; a negative one throws.
     */
    public String getModulName(int Modul) {
        String tmpStr = new String("");
        if (Modul < Module.length)
            tmpStr = Module[Modul];
        return tmpStr;
    }

    /**
     * An index past the stored tables falls back to the first one, e.g. a sixth module name prints
     * the first module's data; with nothing stored it throws.
     */
    public String[][] getModulDatas(int modul) {
        if (modul < ModulDatas.size())
            return (String[][]) ModulDatas.elementAt(modul);
        else
            return (String[][]) ModulDatas.elementAt(0);
    }

    public void printAllModules() {
        if (printjob == null)
            initPrint();
        else
            initPrint(printjob);

        // ohne Drucker keine Ausgabe
        if (tabellenDruck == null)
            return;

        for (int Count = 0; Count < Module.length; Count++) {
            if (this.Module[Count].equals(modul4S0))
                printModul4s0(getModulDatas(Count));
            else if (this.Module[Count].equals(modul8ab))
                printModul8ab(getModulDatas(Count));
            else if (this.Module[Count].equals(modul2TSM))
                printModul2tsm(getModulDatas(Count));
        }

        // Drucken anstossen!
        tabellenDruck.nunAusdrucken();
    }


    /**
     * The label is read from the resource bundle and ends with the last cell of data row 0, as in
     * the other two module methods.
     */
    private void printModul4s0(String[][] DatenTabelle) {
        String keyHeader = "print4s0Modul";
        String keyLabel = keyHeader + "Label";
        String tmpStr = ResUtil.ReadString(resourceBundle, keyLabel);
        String label3 = tmpStr + " " + DatenTabelle[0][DatenTabelle[0].length - 1];
        URL imageURL;

        // feste Informationen zur Tabelle 1 aus Resourcen lesen
        String keyTable = "Table1";
        String key = keyHeader + keyTable + "Title_";
        String[][] Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, key);
        key = keyHeader + keyTable + "Width_";
        int[] Width = ResUtil.ReadIntArray(resourceBundle, key);
        key = keyHeader + keyTable + "Content_";
        // Row 0 of this content stays as read, while data rows 0 to 3, columns 0 to 3 go into rows
        // 1 to 4, so it needs at least five rows and four columns.
        String[][] Content = ResUtil.ReadStringArray2Dimensional(resourceBundle, key);

        // Datenfelder in Tabelle umkopieren 
        copyMatrix(Content, 1, 0, DatenTabelle, 0, 0, 4, 4);

        // richtiges Image laden
        key = AppGlobals.imagesPrefix + "Tabelle_4s0.gif";
        imageURL = ResUtil.getResourceURL(key);

        // setNewTable drops a table whose title and content row counts differ, and its result is
        // not checked here.
        tabellenDruck.setNewTable(label3, Title, Content, true, Width, imageURL);

        keyTable = "Table2";
        key = keyHeader + keyTable + "Title_";
        Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, key);
        key = keyHeader + keyTable + "Width_";
        Width = ResUtil.ReadIntArray(resourceBundle, key);
        // Table 2 takes the columns after table 1's width except the last, e.g. 9 data columns and
        // 4 content columns give 9 − 4 − 1 = 4.
        int restColumns = DatenTabelle[0].length - Content[0].length - 1;
        Content = new String[DatenTabelle.length][restColumns];

        // Only data rows 0 to 3 are copied, so further rows of the new content stay null.
        copyMatrix(Content, 0, 0, DatenTabelle, 0, 4, 4, restColumns);

        tabellenDruck.setNewTable(null, Title, Content, true, Width, null);
    }

    /**
     * Same steps with table 1 filled from data rows 0 to 2, columns 0 to 7, and table 2 from
     * column 8 on.
     */
    private void printModul8ab(String[][] DatenTabelle) {
        String keyHeader = "print8abModul";
        String keyLabel = keyHeader + "Label";
        String tmpStr = ResUtil.ReadString(resourceBundle, keyLabel);
        String label3 = tmpStr + " " + DatenTabelle[0][DatenTabelle[0].length - 1];
        URL imageURL;

        // feste Informationen zur Tabelle 1 aus Resourcen lesen
        String keyTable = "Table1";
        String keyUse = keyHeader + keyTable + "Title_";
        String[][] Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, keyUse);
        keyUse = keyHeader + keyTable + "Width_";
        int[] Width = ResUtil.ReadIntArray(resourceBundle, keyUse);
        keyUse = keyHeader + keyTable + "Content_";
        String[][] Content = ResUtil.ReadStringArray2Dimensional(resourceBundle, keyUse);

        // Datenfelder in Tabelle umkopieren 
        copyMatrix(Content, 1, 0, DatenTabelle, 0, 0, 3, 8);

        // richtiges Image laden
        keyUse = AppGlobals.imagesPrefix + "Tabelle_8ab.gif";
        imageURL = ResUtil.getResourceURL(keyUse);

        tabellenDruck.setNewTable(label3, Title, Content, true, Width, imageURL);

        keyTable = "Table2";
        keyUse = keyHeader + keyTable + "Title_";
        Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, keyUse);
        keyUse = keyHeader + keyTable + "Width_";
        Width = ResUtil.ReadIntArray(resourceBundle, keyUse);
        int restColumns = DatenTabelle[0].length - Content[0].length - 1;
        Content = new String[DatenTabelle.length][restColumns];

        copyMatrix(Content, 0, 0, DatenTabelle, 0, 8, 3, restColumns);

        tabellenDruck.setNewTable(null, Title, Content, true, Width, null);
    }

    /**
     * Both contents are built here with row 0 numbering the columns: table 1 takes data rows 0 and
     * 1, columns 0 to 5, table 2 rows 0 to 2, columns 6 to 9, so the data needs at least three
     * rows and ten columns.
     */
    private void printModul2tsm(String[][] DatenTabelle) {
        String keyHeader = "print2tsmModul";
        String keyLabel = keyHeader + "Label";
        String tmpStr = ResUtil.ReadString(resourceBundle, keyLabel);
        String label3 = tmpStr + " " + DatenTabelle[0][DatenTabelle[0].length - 1];
        URL imageURL;

        // feste Informationen zur Tabelle 1 aus Resourcen lesen
        String keyTable = "Table1";
        String keyUse = keyHeader + keyTable + "Title_";
        String[][] Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, keyUse);
        keyUse = keyHeader + keyTable + "Width_";
        int[] Width = ResUtil.ReadIntArray(resourceBundle, keyUse);

        // feste Informationen zur Tabelle 1 (hier Tab.2) erstellen
        String[][] Content = new String[3][6];
        for (int Count = 0; Count < 6; Count++)
            Content[0][Count] = new String((Count + 1) + "");

        // Datenfelder in Tabelle umkopieren
        copyMatrix(Content, 1, 0, DatenTabelle, 0, 0, 2, 6);

        // richtiges Image laden
        keyUse = AppGlobals.imagesPrefix + "Tabelle_2tsm.gif";
        imageURL = ResUtil.getResourceURL(keyUse);

        tabellenDruck.setNewTable(label3, Title, Content, true, Width, imageURL);

        keyTable = "Table2";
        keyUse = keyHeader + keyTable + "Title_";
        Title = ResUtil.ReadStringArray2Dimensional(resourceBundle, keyUse);
        keyUse = keyHeader + keyTable + "Width_";
        Width = ResUtil.ReadIntArray(resourceBundle, keyUse);
        Content = new String[4][4];

        for (int Count = 0; Count < 4; Count++)
            Content[0][Count] = new String((Count + 1) + "");
        copyMatrix(Content, 1, 0, DatenTabelle, 0, 6, 3, 4);

        tabellenDruck.setNewTable(null, Title, Content, true, Width, null);
    }


    /**
     * A null job shows the no-printer dialog and leaves tabellenDruck as it was.
     */
    public void initPrint(PrintJob job) {
        if (job != null) {
            printjob = job;
            setupTable();
        } else {
            ShowDialogs.BasicMainNoPrinterFound();
            if (AppGlobals.isDebugMode) {
                System.out.println("printjob not loadable");
            }
        }
    }


    /**
     * A null job from the dialog, as on cancel, shows the no-printer dialog instead.
     */
    public void initPrint() {
        printjob = Toolkit.getDefaultToolkit().getPrintJob(this, "myPrintJob", null);
        if (printjob != null) {
            setupTable();
        } else {
            ShowDialogs.BasicMainNoPrinterFound();
            if (AppGlobals.isDebugMode) {
                System.out.println("printjob not loadable");
            }
        }
    }


    /**
     * Line distance 3 is added to each row height, offset 100 sets where tables start and so the
     * image width, and the footnote needs exactly two resource entries.
     */
    private void setupTable() {
        this.tabellenDruck = new SetPrintTable(this, printjob);
        this.tabellenDruck.setLineDistance(3);
        this.tabellenDruck.setTableOffset(100);
        Font tmpFont = new Font("serif", Font.PLAIN, 10);
        if (!this.tabellenDruck.setFont(tmpFont))
            System.out.println("DruckFont nicht akzeptiert!");
        String tmpFussNote[] = ResUtil.ReadStringArray(resourceBundle, "printFussNote_");
        if (tmpFussNote.length == 2) {
            tabellenDruck.addFussText(tmpFussNote[0], false);
            tabellenDruck.addFussText(tmpFussNote[1], true);
        }
    }


    /**
     * Kopiert einen rechteckigen Bereich aus src nach dest.
     */
    public void copyMatrix(Object[][] dest, int dest_row, int dest_column, Object[][] src, int src_row, int src_column, int row_number, int column_number) {
        // Copies row_number by column_number cells, e.g. (Content, 1, 0, data, 0, 0, 4, 4) fills
        // Content[1..4][0..3] from data[0..3][0..3]; cells are copied by reference, and too small
        // arrays throw ArrayIndexOutOfBoundsException, possibly after part of the copy.
        int x = 0;
        int y = 0;

        for (x = 0; x < column_number; x++)
            for (y = 0; y < row_number; y++)
                dest[dest_row + y][dest_column + x] = src[src_row + y][src_column + x];
    }
}
