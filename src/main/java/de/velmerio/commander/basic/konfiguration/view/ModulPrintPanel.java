/*
 * Prints a module assignment table and a ring distribution table read from the question tree,
 * rather than building a panel. getQuestionPanel needs a print job first. It picks a picture file
 * name from the active window's device text and prints the module table as one page. It then
 * prints the ring distribution in pages of at most eight data rows plus a title row. Column
 * headers start as default texts and are replaced from question infos. The method returns null in
 * every case.
 */
package de.velmerio.commander.basic.konfiguration.view;

import de.velmerio.commander.basic.print.PhonebookPrint;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.etsapp.EtsApp;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.PrintJob;
import java.util.Vector;

import javax.swing.JPanel;

public class ModulPrintPanel implements BaseQuestionView {

	/**
	 * Set from the question passed to getQuestionPanel; child 0 holds the module entries and child
	 * 1 the ring distribution tree.
	 */
	protected MultiQuestion quest;
	protected EtsMdiDocument document;
	protected ViewInfo viewInfo;

	private PhonebookPrint phonebookPrint;

	/**
	 * Five rows per module column: number, name, slot, port and type, in the same order as the
	 * header array built for printing.
	 */
	private String [][] moduleInfoTable;
	/**
	 * Row 0 holds the column titles and the rows below hold the answers; rowLabels has matching
	 * rows with an empty top-left cell.
	 */
	private String [][] ringDistributionTable;
	private String [][] rowLabels;
	private Vector questionViews;
	private PrintJob printJob;
	private static String blank = "";

	private String nameHeader = "Name";
	private String tnNumberHeader = "Tn-Rufnummer";
	private String slotHeader = "Slot";
	private String typeHeader = "Typ";
	private String portHeader = "Port";

	/**
	 * Set once the type and port headers are read, which also stops the name and number headers
	 * from being reread. It is never reset.
	 */
	private boolean headersLoaded = false;

	public ModulPrintPanel() {
		super();
		viewInfo = new DefaultKonfigViewInfo();
	}

	public void clearReferenzes() {
		quest = null;
		document = null;
		moduleInfoTable = null;
		ringDistributionTable = null;
		rowLabels = null;
		questionViews = null;
		printJob = null;
	}

	/**
	 * Nothing is edited here, so saving always reports success.
	 */
	public boolean saveToDoc() {
		return (true);
	}

	protected void finalize() throws Throwable {
		clearReferenzes();
		viewInfo = null;
		super.finalize();
	}

	public void setPrintJob(PrintJob pJob) {
		printJob = pJob;
	}

	/**
	 * Returns false when there is no question, no first child or no entries; otherwise it fills
	 * one column per child of question 0.
	 */
	private boolean loadModuleInfo() {
		if (null == quest) return (false);

		MultiQuestion questChild0 = (MultiQuestion) quest.getQuestionAt(0);
		// ziemlich sicher ist das hier das Multiquestion ist.
		if (null == questChild0) return (false);
		int childCount = questChild0.getQuestionCount();
		if (0 >= childCount) return (false);

		// Every cell starts empty, so a column with no slot question or no slot text prints blank.
		// For example, 3 entries give a 5 by 3 table.
		final int y = 5;
		final int x = childCount;
		moduleInfoTable = new String [y][x];
		for (int y1 = 0; y1 < y; y1++)
			for (int x1 = 0; x1 < x; x1++)
				moduleInfoTable[y1][x1] = "";

		String printTn = "";
		String printName = "";
		String printRuf = "";
		String printTyp = "";

		for (int x1 = 0; x1 < x; x1++) {
			Question questChild1 = questChild0.getQuestionAt(x1);
			Question questChild2 = null;
			Question questChild3 = null;
			if (null != questChild1) {
				questChild2 = ((MultiQuestion)questChild1).getQuestionAt(0);
				if (null != questChild2) {
					// Answer 0 of the reference is the number and answer 1 is the name. The
					// referenced questions' info names become headers until headersLoaded is set.
					if (questChild2 instanceof ReferenzQuestion) {
						printTn = (((ReferenzQuestion) questChild2).getAnswerAt(0).getText());
						printName = (((ReferenzQuestion) questChild2).getAnswerAt(1).getText());
						if(!headersLoaded) {
							nameHeader = (((ReferenzQuestion) questChild2).getRefQuestionAt(1).getInfo().Name);
							tnNumberHeader = (((ReferenzQuestion) questChild2).getRefQuestionAt(0).getInfo().Name);
						}
						if (null == printName) printName = blank;
					}
				}

				questChild3 = ((MultiQuestion)questChild1).getQuestionAt(1);
				if (null == questChild3) continue;
				String printSlot = questChild3.getAnswer().getText();
				if (null == printSlot) {
					printSlot = blank;
				} else {
					// The slot's first child holds the port answer as child 0 and the type as
					// child 1. A missing port answer keeps row 3 empty.
					MultiQuestion questChild4 = (MultiQuestion)questChild3;
					Question questChild5 = questChild4.getQuestionAt(0);

					printRuf = (((MultiQuestion)questChild5).getQuestionAt(0).getAnswer().getText());
					Question questChild7 = ((MultiQuestion)questChild5).getQuestionAt(1);

					moduleInfoTable[0][x1] = printTn;
					moduleInfoTable[1][x1] = printName;
					moduleInfoTable[2][x1] = printSlot;
					if (null != printRuf) {
						moduleInfoTable[3][x1] = printRuf;
					}
					
					if (questChild7 instanceof MultiQuestion) {
						printTyp = ((MultiQuestion)questChild7).getQuestionAt(0).getAnswer().getText();
						moduleInfoTable[4][x1] = printTyp;
						if(!headersLoaded) {
							typeHeader = (((MultiQuestion)questChild7).getQuestionAt(0).getInfo().Name);
							portHeader = (((MultiQuestion)questChild5).getQuestionAt(0).getInfo().Name);
							headersLoaded = true;
						}
					} else {
						printTyp = questChild7.getAnswer().getText();
						moduleInfoTable[4][x1] = printTyp;
					}
				}
			}
		}
		return (true);
	}

	/**
	 * Columns are the children of question 1, child 0, child 0. Each column's second child, a pool
	 * multi-question, supplies the rows. The row count comes from the first column: 3 columns of
	 * 10 entries give an 11 by 3 table.
	 */
	private boolean loadRingDistribution() {

		if (null == quest) return (false);
		Question questChild0 = quest.getQuestionAt(1);
		Question questChild1 = ((MultiQuestion)questChild0).getQuestionAt(0);
		Question questChild2 = ((MultiQuestion)questChild1).getQuestionAt(0);
		// ziemlich sicher ist das hier das Multiquestion ist.
		MultiQuestion rufzuteilung = (MultiQuestion)questChild2;
		int childCount = rufzuteilung.getQuestionCount();
		if (0 >= childCount) return (false);
		int childCount2 = ((PoolMultiQuestion)((MultiQuestion)rufzuteilung.getQuestionAt(0)).getQuestionAt(1)).getQuestionCount();
		final int y2 = childCount2 +1;
		final int x2 = childCount;
		ringDistributionTable = new String [y2][x2];
		rowLabels = new String [y2][1];

		for (int x1 = 0; x1 < x2; x1++) {
			MultiQuestion pmQuest = (MultiQuestion)rufzuteilung.getQuestionAt(x1);
			PoolMultiQuestion poolmQuest = (PoolMultiQuestion)pmQuest.getQuestionAt(1);

			// Column titles are filled on the first row pass, and row labels come only from the
			// first column's entries.
			for (int y1 = 0; y1 < (y2-1); y1++) {
				ringDistributionTable[y1+1][x1] = (poolmQuest.getQuestionAt(y1).getAnswer().getText());
				if(y1 == 0) {
					if(null != rufzuteilung.getQuestionAt(x1).getText())
						ringDistributionTable[0][x1] = (rufzuteilung.getQuestionAt(x1).getText());
					else
						ringDistributionTable[0][x1] = "";
				}
				if(x1 == 0)
					rowLabels[y1+1][0] = (poolmQuest.getQuestionAt(y1).getText());
				rowLabels[0][0] = ("");
			}
		}
		return (true);
	}

	public void setDocument(EtsMdiDocument document) {
		this.document = document;
	}

	public EtsMdiDocument getDocument() {
		return (document);
	}

	public ViewInfo getViewInfo() {
		return (viewInfo);
	}

	public JPanel getQuestionPanel(Question question, int index) {

		// Without a print job from setPrintJob, or without a question, nothing is printed.
		if (null == printJob) return null;
		if (null == question) return null;

		int pageCount = 0;
		int mod = 0;

        // The value under this key selects the picture file, and actualModule stays null when no
        // check matches. The last check matches by prefix.
        String selectedElement = "Property_Device";
		String actualModule = null;
		EtsApp parent = ( EtsApp ) AppGlobals.appWindow;
		KonfigWnd win = ( KonfigWnd ) ( parent.getActiveChild() );
		String modulText = ( ( EtsMdiChildInfo ) ( win.getChildInfo() ) ).getLoader().getInfosWait().getString(selectedElement);

		if(modulText.equals("COMmander Basic")) {
			actualModule = "PrintCOMmanderBasic.gif";
		}
		if(modulText.equals("COMpact 4410")) {
			actualModule = "PrintCOMpact4410.gif";
		}
		if(modulText.equals("COMpact 2206")) {
			actualModule = "PrintCOMpact2206.gif";
		}
		if(modulText.equals("COMpact 2204")) {
			actualModule = "PrintCOMpact2204.gif";
		}
		if(modulText.startsWith("COMpact 2104.2")) {
			actualModule = "PrintCOMpact2104.gif";
		}

		quest = (MultiQuestion)question;
		// The module page prints first, and its print helper is reused for the ring distribution
		// pages.
		boolean doprint = loadModuleInfo();
		if (doprint) {
			phonebookPrint = new PhonebookPrint(AppGlobals.appWindow, printJob);
			String[][] modHeaderArray = new String [5][1];
			modHeaderArray[0][0] = tnNumberHeader;
			modHeaderArray[1][0] = nameHeader;
			modHeaderArray[2][0] = slotHeader;
			modHeaderArray[3][0] = portHeader;
			modHeaderArray[4][0] = typeHeader;
			String modHeader = ResUtil.ReadString(AppGlobals.appResource,"printTNAnschlussBelegung");

			phonebookPrint.setNewModul(modHeader, modHeaderArray, moduleInfoTable, actualModule);
			
			phonebookPrint.printNow();
		}
		boolean doprint2 = loadRingDistribution();
		if (doprint2) {
			if (null == phonebookPrint)	phonebookPrint = new PhonebookPrint(AppGlobals.appWindow, printJob);
			// Eight data rows per page. For example, 21 label rows give 20 data rows, pageCount 2
			// and mod 4, so three pages of 9, 9 and 5 rows, each topped by the title row.
			pageCount = (rowLabels.length-1) / 8;
			mod =  (rowLabels.length-1) % 8;
			if (mod > 0) pageCount+=1;
			for (int counter = 0; counter < pageCount; counter++) {
				String [][] tmpTable = null;
				String [][] tmpLabelArray = null;
				if (0 == mod) {
					tmpTable = new String[9][ringDistributionTable[0].length];
					tmpLabelArray = new String[9][1];
				} else {
					if (counter != pageCount-1) {
						tmpTable = new String[9][ringDistributionTable[0].length];
						tmpLabelArray = new String[9][1];
					} else {
						tmpTable = new String[1+mod][ringDistributionTable[0].length];
						tmpLabelArray = new String[1+mod][1];
					}
				}
				// Data row z2 of a page comes from source row z2 + 8 * counter, so the third page
				// (counter 2) copies rows 17 to 20.
				for (int z1 = 0; z1 < tmpTable[0].length; z1++) {
					for (int z2 = 1; z2 < tmpLabelArray.length; z2++) {
						if (z1 == 0) {
							tmpLabelArray[z2][0] = rowLabels[z2 + 8 * counter][0];
							tmpLabelArray[0][0] = ("");
						}
						if (z2 ==1) tmpTable[0][z1] = ringDistributionTable[0][z1];
						tmpTable[z2][z1] = ringDistributionTable[z2 + 8 * counter][z1];
					}
				}
				String rufHeader = ResUtil.ReadString(AppGlobals.appResource,"printRufverteilung");
				
				phonebookPrint.setNewModul(rufHeader, tmpLabelArray,tmpTable, actualModule);
				phonebookPrint.printNow();
			}
		} else {
			// A failed ring distribution load is reported on standard output only in debug mode.
			if (AppGlobals.isDebugMode) System.out.println("@@TA ---> ####################################################");
			if (AppGlobals.isDebugMode) System.out.println("@@TA ---> ### Fehler ModulPrintPanel/ModulPrintPanel4410   ###");
			if (AppGlobals.isDebugMode) System.out.println("@@TA ---> ### Fehler - Das heraussuchen der passenden      ###");
			if (AppGlobals.isDebugMode) System.out.println("@@TA ---> ### Druckinfos hat nicht geklappt                ###");
			if (AppGlobals.isDebugMode) System.out.println("@@TA ---> ####################################################");
		}
		return null;
	}
}
