package de.velmerio.commander.basic.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Prints a string table over as many AWT print pages as needed. Column 0 of every row is the row
 * header and is repeated on each horizontal page. The frame only serves as parent of the print
 * dialog.
 */
public class CallDistributionPrint extends JFrame {
    String[][] TabellenDaten;
    Graphics graphics;
    PrintJob printjob;

    Font font = new Font("serif", Font.PLAIN, 10);

    int SeitenRand = 20;

    int Seitenbreite;
    int Seitenhoehe;

    int HoeheEinerZeile;         // Abstand von einer Zeile zur Anderen
    int AnzahlZeilenProSeite;    // Anzahl der Zeilen, die auf einer Seite gedruckt werden können

    int BreiteDesRowHeaders;
    int BreiteEinerSpalte;       // Abstand einer Spalte zur Anderen
    int AnzahlSpaltenProSeite;   // Anzahl der Spalten, die auf einer Seite gedruckt werden können

    int AnzahlSeitenBreite;      // Anzahl der benötigten Seiten um alles in der Breite zu drucken
    int AnzahlSeitenTiefe;       // Anzahl der benötigten Seiten um alles in der Höhe zu drucken

    Vector SeitenAbmasse = new Vector();


    /**
     * The array is kept by reference, so changes made before printTable show in the printout.
     */
    public CallDistributionPrint(String TabellenDaten[][]) {
        super();
        this.TabellenDaten = TabellenDaten;
    }


    /**
     * Prints on the given job instead of asking through the print dialog. The caller ends the job.
     */
    public CallDistributionPrint(String TabellenDaten[][], PrintJob job) {
        this(TabellenDaten);
        printjob = job;
    }


    /**
     * If the print dialog is cancelled or no page graphics is available, nothing is printed and
     * only a console message is written.
     */
    public void printTable() {
        // A job from the print dialog is ended here, a given job by its caller.
        boolean eigenerJob = (printjob == null);
        if (initGraphics()) {
            calculatePageLayout();
            printContent();
            if (eigenerJob)
                printjob.end();
        } else {
            System.out.println(" keine Druckausgabe möglich ");
        }
    }


    private void calculatePageLayout() {
        // Seitenbreite ist breite der Seite minus kleiner Seiten Abstand
        Seitenbreite = printjob.getPageDimension().width - SeitenRand;   // Seitenbreite berechnen
        Seitenhoehe = printjob.getPageDimension().height - SeitenRand;   // Seitenhoehe berechnen

        // Row pitch is the font height plus 10 pixels of spacing.
        HoeheEinerZeile = graphics.getFontMetrics().getHeight() + 10;    // Fonthoehe ermitteln und 10Pixel Abstand

        // The row header is as wide as 26 digits of the current font.
        BreiteDesRowHeaders = graphics.getFontMetrics().stringWidth("01234567890123456789012345");   // Breite des Row-Headers

        // One row is held back from the page height, and three more for the title lines. For
        // example, 772 / 24 = 32, minus 4 gives 28 rows.
        AnzahlZeilenProSeite = (Seitenhoehe / HoeheEinerZeile) - 4;      // AnzahlZeilenProSeite für den eigentlichen Ausdruck

        BreiteEinerSpalte = graphics.getFontMetrics().stringWidth("01234");                        // Breite der einzelnen Spalten
        // Needs the page to fit at least one column beside the header, or the page-count division
        // below throws ArithmeticException. For example, (592 - 130 - 40) / 25 = 16.
        AnzahlSpaltenProSeite = (Seitenbreite - BreiteDesRowHeaders - (SeitenRand * 2)) / BreiteEinerSpalte;   // Anzahl der Spalten, die auf einer Seite gedruckt werden können

        // A page takes AnzahlSpaltenProSeite - 1 data columns and starts AnzahlZeilenProSeite - 1
        // rows after the one before (drawPages), so only pages that hold values are counted. For
        // example, 16 data columns and 15 per page give 15 / 15 + 1 = 2 pages. Reads row 0, so an
        // empty table throws.
        AnzahlSeitenBreite = (TabellenDaten[0].length - 2) / (AnzahlSpaltenProSeite - 1) + 1;  // Anzahl der benötigten Seiten um alles in der Breite zu drucken
        AnzahlSeitenTiefe = (TabellenDaten.length - 1) / (AnzahlZeilenProSeite - 1) + 1;   // Anzahl der benötigten Seiten um alles in der Höhe (Tiefe) zu drucken
    }


    private void printContent() {
        drawPages();
        disposeGraphics();
    }


    private boolean initGraphics() {
        boolean returnValue;

        // Without a given job this opens the system print dialog. A null result means it was cancelled.
        if (printjob == null)
            printjob = Toolkit.getDefaultToolkit().getPrintJob(this, "myPrintJob", null);
        if (printjob != null) {
            graphics = printjob.getGraphics();
            if (graphics != null) {
                graphics.setFont(font);
                returnValue = true;
            } else {
                returnValue = false;
                System.out.println("graphics not loadable");
            }
        } else {
            returnValue = false;
            System.out.println("printjob not loadable");
        }

        return returnValue;
    }


    private void drawPages() {
        int actualTopMargin = 0;
        int actualLeftMargin = 0;

        for (int TeilTiefe = 0; TeilTiefe < AnzahlSeitenTiefe; TeilTiefe++) {
            for (int TeilBreite = 0; TeilBreite < AnzahlSeitenBreite; TeilBreite++) {
                actualTopMargin = SeitenRand;
                actualLeftMargin = SeitenRand;

                graphics.drawString("COMmander Basic Set - Rufnummernverteilung", actualLeftMargin, actualTopMargin);
                // Pages are numbered row by row. With 3 pages across, the second band's first page
                // is 4.
                graphics.drawString("Rufnummernverteilung - Seite: " + (TeilTiefe * AnzahlSeitenBreite + TeilBreite + 1), actualLeftMargin, actualTopMargin + HoeheEinerZeile);        // fortlaufende Darstellung der Seitennummer
                graphics.drawString("Legende: a=aus; s=sofort; v=verzögert", actualLeftMargin, actualTopMargin + (2 * HoeheEinerZeile));
                // Table rows start below the three title lines.
                actualTopMargin = actualTopMargin + (3 * HoeheEinerZeile);

                for (int Zeile = 0; Zeile < AnzahlZeilenProSeite; Zeile++) {
                    actualLeftMargin = SeitenRand;

                    // Each vertical band starts AnzahlZeilenProSeite - 1 rows after the previous
                    // one. Rows past the end of the data are skipped and do not move the Y
                    // position.
                    if ((TeilTiefe * (AnzahlZeilenProSeite - 1)) + Zeile < TabellenDaten.length) {
                        graphics.drawString(TabellenDaten[(TeilTiefe * (AnzahlZeilenProSeite - 1)) + Zeile][0], actualLeftMargin, actualTopMargin);
                        actualLeftMargin = actualLeftMargin + BreiteDesRowHeaders;

                        // Starts at 1 because column 0 was already drawn as the row header. Each
                        // horizontal page advances AnzahlSpaltenProSeite - 1 data columns.
                        for (int Spalte = 1; Spalte < AnzahlSpaltenProSeite; Spalte++) {
                            if ((TeilBreite * (AnzahlSpaltenProSeite - 1)) + Spalte < TabellenDaten[0].length) {
                                graphics.drawString(TabellenDaten[(TeilTiefe * (AnzahlZeilenProSeite - 1)) + Zeile][(TeilBreite * (AnzahlSpaltenProSeite - 1)) + Spalte], actualLeftMargin, actualTopMargin);
                                actualLeftMargin = actualLeftMargin + BreiteEinerSpalte;
                            }
                        }

                        actualTopMargin = actualTopMargin + HoeheEinerZeile;
                    }
                }

                // Data columns on the last horizontal page, a full page too. For example,
                // (21 - 2) % (16 - 1) + 1 = 5. Needs at least two columns per page, or the modulo throws.
                int AnzahlSpaltenZuviel = (TabellenDaten[0].length - 2) % (AnzahlSpaltenProSeite - 1) + 1;
                graphics.drawRect(5, (3 * HoeheEinerZeile) + 5, BreiteDesRowHeaders + 10, actualTopMargin - HoeheEinerZeile - (3 * HoeheEinerZeile) + 5);
                graphics.drawRect(5, 5, Seitenbreite - 30, (3 * HoeheEinerZeile) - 5);
                if (TeilBreite + 1 == AnzahlSeitenBreite) {
                    graphics.drawRect(5, (3 * HoeheEinerZeile) + 5, BreiteDesRowHeaders + (AnzahlSpaltenZuviel * BreiteEinerSpalte) + 10, actualTopMargin - HoeheEinerZeile - (3 * HoeheEinerZeile) + 5);
                } else {
                    graphics.drawRect(5, (3 * HoeheEinerZeile) + 5, Seitenbreite - 30, actualTopMargin - HoeheEinerZeile + 5 - (3 * HoeheEinerZeile));
                }

                // Graphics für die nächste Seite neu holen
                if ((TeilTiefe + 1 < AnzahlSeitenTiefe) || (TeilBreite + 1 < AnzahlSeitenBreite)) {
                    // Disposing a PrintJob graphics finishes that page, and getGraphics starts the
                    // next one.
                    graphics.dispose();
                    if (printjob != null) {
                        graphics = printjob.getGraphics();
                        if (graphics != null) {
                            graphics.setFont(font);
                        }
                    }
                }
            }
        }
    }


    private void disposeGraphics() {
        graphics.dispose();
    }
}
