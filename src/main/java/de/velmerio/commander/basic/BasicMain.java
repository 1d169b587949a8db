/*
 * Starts the configuration application and extends EtsApp to load a configuration from a file,
 * from ETS or from an external PBX via ETS, then post-processes the loaded knowledge base.
 * loadChild picks the source. File loads are finished in place, while ETS loads end in
 * loadingFinished, which queues the shared myInvokeLoadingFinished on the Swing event thread to
 * run postLoadDocument, add the child window, show the MSN collision dialog and switch off call
 * distribution for call-through numbers. AppGlobals.loadsaveInProgress is shared state that blocks
 * new loads and is cleared on failure and after the finishing task. The "SKILLS" property
 * (BEGINNER or EXPERT) and the locale's country steer the defaults, the window title and a
 * device-specific skills menu.
 */
package de.velmerio.commander.basic;

import de.velmerio.commander.basic.action.ShowExceptions;
import de.velmerio.commander.basic.action.SkillsDefines;
import de.velmerio.commander.basic.action.ToggleToExpertMode;
import de.velmerio.commander.basic.action.ToggleToNoviceMode;
import de.velmerio.commander.basic.database.PoolMultiListQuestion;
import de.velmerio.commander.basic.database.SyncGroupLoggins;
import de.velmerio.commander.basic.dialog.msncollision.MsnCollisionDialog;
import de.velmerio.commander.basic.konfiguration.KonfigManCom;
import de.velmerio.lib.action.EtsAction;
import de.velmerio.lib.action.NoBoostAction;
import de.velmerio.lib.action.ShowDialogs;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.ListQuestion;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.database.info.InfoContainer;
import de.velmerio.lib.database.info.InfoPreloader;
import de.velmerio.lib.etsapp.EtsApp;
import de.velmerio.lib.etsapp.TransferManagerResult;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;
import de.velmerio.lib.mdi.MdiParent;
import de.velmerio.lib.optionwnd.BaseEtsListener;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResClassUtil;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.ui.dialog.AuerDialog;
import de.velmerio.lib.util.WaitCursor;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class BasicMain
    extends EtsApp implements SkillsDefines
{
	/**
	 * Check box bound to ToggleToNoviceMode. It is created anew each time createMenu2204Skills
	 * builds its menu and is null until then.
	 */
	public JCheckBoxMenuItem toggleToNoviceItem = null;

	/**
	 * Check box bound to ToggleToExpertMode. It is created like the novice item and is selected
	 * when SKILLS is EXPERT.
	 */
	public JCheckBoxMenuItem toggleToExpertItem = null;

	/**
	 * Set and cleared only through setBlueFieldAttention and resetBlueFieldAttention, and read
	 * through getBlueFieldAttention.
	 */
	protected boolean blueFieldAttention = false;

	public BasicMain(String[] args)
	{
		super();
		// Hands the command-line arguments and the concrete class to the base application's
		// startup.
		initApplication(args, this.getClass());
	}

	public static final void main(String args[])
	{
		// The constructor does all the startup work, so the instance is not kept.
		new BasicMain(args);
	}

	/**
	 * Loads a configuration from the source the user chooses in the load
	 * dialog.
	 */
	public void loadChild()
	{
		TransferManagerResult tResult = null;
		BaseEtsListener tListener = null;

		// A load or save that is already running makes this call a no-op, so a second load cannot
		// start until the flag is cleared.
		if (AppGlobals.loadsaveInProgress)
			return;

		// A false result means the user did not confirm continuing, so only the menu is rebuilt
		// and the load stops.
		if (!showWantToSaveDialog(true))
		{
			buildMenu();
			return;
		}

		WaitCursor.showWait(true);
		// The branches below read the result as -1 for cancel, 0 for ETS, 1 for a file and 2 for
		// an external PBX via ETS.
		int dialogResult = showLoadSaveDialog(true);
		WaitCursor.showWait(false);

		if (dialogResult == -1)
		{
			buildMenu();
			return;
		}

		String tTitle = ResUtil.ReadString(AppGlobals.appResource, "KonfigLoadLabel");

		if (dialogResult == 0) // load from ETS
		{
			//Enviroment für das Status-Fenster herstellen
			tListener = new BaseEtsListener(this, tTitle, false, false);
			// The listener acts as the progress window for the transfer, and
			// setFinishedListener(this) routes completion to loadingFinished, so the document is
			// not finished here.
			tListener.setModulKey("KonfigLoadETS");
			tListener.setFinishedListener(this);
			tResult = etsTransferManager.loadDocument(tListener);





			// Stored so that myInvokeLoadingFinished can post-process the document and build its
			// child window once the transfer reports completion.
			loadProcessDocument = (EtsMdiDocument) etsTransferManager.getDocument();
			loadProcessChildInfo = etsTransferManager.getEtsMdiChildInfo();
		}
		else if (dialogResult == 1) // load from file
		{
			// A file load completes here and does not go through loadingFinished, so the collision
			// check and the call-through adjustment run right away, and only when a child is
			// active.
			tResult = fileTransferManager.loadDocument(null);
			if (tResult.isSuccess() && (getActiveChild() != null))
			{
				clearCollisions();
				checkRufVerteilUndCallThrough();
				buildMenu();
			}

		}
		else if (dialogResult == 2) // load from an external PBX via ETS
		{
			tListener = new BaseEtsListener(this, tTitle, false, false);
			tListener.setModulKey("KonfigLoadETS");
			tListener.setFinishedListener(this);
			tResult = etsTransferManager.loadDocumentFromExternPbx(tListener);
			loadProcessDocument = (EtsMdiDocument) etsTransferManager.getDocument();
			loadProcessChildInfo = etsTransferManager.getEtsMdiChildInfo();
		}

		// Failure path: clears the in-progress flag, shows the error unless the result asks to
		// suppress it, and disposes the progress listener when it is a window.
		if (!tResult.isSuccess())
		{
			AppGlobals.loadsaveInProgress = false;

			if (AppGlobals.isDebugMode)
			{
				System.out.println(
					"loadChild() loadsaveInProgress=" + AppGlobals.loadsaveInProgress);
			}

			if (!tResult.supressErrorDialog())
			{
				ShowDialogs.BasicMainCantLoad(tResult.getErrorMessage());
			}

			if (null != tListener)
			{
				// The listener is disposed only when its runtime type is a Window.
				if (tListener instanceof Window)
					((Window) tListener).dispose();

				tListener = null;
			}

		}
	}

	/**
	 * Sets the title of the main window.
	 *
	 * @param title   the title being changed
	 */
	public synchronized void setTitle(String title)
	{
		// The title argument is not used. The title is always rebuilt from the AppWindowTitle
		// resource, the active child's device name and, where allowed, the file path.
		String tTitle = ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle");
		KonfigWnd tChild = (KonfigWnd) getActiveChild();

		if (tChild != null)
		{
			EtsMdiChildInfo tInfo = (EtsMdiChildInfo) tChild.getChildInfo();
			// Example: with an application title T and the device "COMpact 2204", the result so
			// far is "T  -  COMpact 2204".
			tTitle += "  -  " + tInfo.getLoader().getInfosWait().getString("Property_Device");

			String dateiPfad = tChild.getDocument().getPathName();

			KnowledgeBase kb = ((KonfigManCom) getActiveChild().getDocument()).getKern();

			// Expert mode shows any path except the one equal to the KonfigName resource. Other
			// modes hide paths containing the default files 2204org_DE.cfg or 2204org_GB.cfg,
			// which loadNoviceDefaults loads. defineCountry makes sure SKILLS is set.
			if (AppGlobals.appProperties.get("SKILLS").equals("EXPERT"))
			{

				if ((dateiPfad != null)
					&& !dateiPfad.equals(AppGlobals.appResource.getString("KonfigName")))
					tTitle += "   " + dateiPfad;
			}
			else
			{
				if ((dateiPfad != null)
					&& (dateiPfad.lastIndexOf("2204org_DE.cfg") == -1)
					&& (dateiPfad.lastIndexOf("2204org_GB.cfg") == -1))
					tTitle += "   " + dateiPfad;

			}

			// Synchronize groups of logged-in terminals with number answers
			SyncGroupLoggins.syncGroupLoginIncomingQuestions(kb);
		}

		super.setTitle(tTitle);
	}

	public void childIsActive(MdiChild child, boolean active)
	{
		super.childIsActive(child, active);
		// An empty string is enough because setTitle rebuilds the whole title from the active
		// child.
		setTitle("");
	}

	/**
	 * Collects every number from the pools named in InterneTnPool's module list and marks as
	 * colliding each one equal to the MSN of a terminal whose port is PortISDNQuest. The user then
	 * edits them in MsnCollisionDialog. OK writes each row's first number back, Cancel closes the
	 * active document, and any exception shows ErrorInterneTnPool.
	 */
	protected void clearCollisions()
	{
		KnowledgeBase kb =
			((KonfigManCom) getActiveChild().getDocument()).getKern();
		Pool p = null;

		try
		{
			p = kb.getPool("InterneTnPool");

			Vector elems = new Vector();
			// Moduls holds the names of the pools whose entries are checked in the second loop.
			String[] modNames = p.getInfo().Moduls;

			ListQuestion tnNames =
				(ListQuestion) kb.getQuestion("TnNamen");

			// Used as a set: the keys are MSN texts and every value is the same dummy, because
			// only the check get(...) != null matters.
			Hashtable msns = new Hashtable(29);
			Object dummy = new Object();

			for (int i = 0; i < tnNames.getQuestionCount(); i++)
			{
				MultiQuestion mq = (MultiQuestion) tnNames.getQuestionAt(i);
				PoolMultiListQuestion pmlq =
					(PoolMultiListQuestion) mq.getQuestionAt(1);
				// Only terminals whose second sub-question currently shows the PortISDNQuest
				// module add their MSN, which is the first referenced answer of sub-question 0.
				if (pmlq
					.getCurrentQuestion()
					.getInfo().modname
					.equals("PortISDNQuest"))
				{
					ReferenzQuestion rq = (ReferenzQuestion) mq.getQuestionAt(0);
					String tmpMsn = rq.getRefQuestionAt(0).getAnswer().getText();
					msns.put(tmpMsn, dummy);
				}
			}

			for (int i = 0; i < modNames.length; i++)
			{
				p = kb.getPool(modNames[i]);
				boolean collides;

				for (int j = 0, n = p.size(); j < n; j++)
				{
					String tmpMsn = ((Question) p.elementAt(j)).getAnswerAt(0).getText();
					String tmpMsn2 = "";
					// The second number is read only when the question has more than one answer;
					// otherwise it stays empty.
					if (((Question) p.elementAt(j)).getAnswerCount() > 1)
						tmpMsn2 = ((Question) p.elementAt(j)).getAnswerAt(1).getText();
					String descr = p.getInfo().QuestText;
					// A pool without QuestText gets the CollisionSonstigeLabel text as its
					// description.
					if (descr == null)
						descr =
							ResUtil.ReadString(
								AppGlobals.appResource,
								"CollisionSonstigeLabel");

					collides =
						msns.get(tmpMsn) != null;

					// Row layout by index: 0 MSN 1, 1 MSN 2, 2 pool, 3 description, 4 false flag,
					// 5 position as a string, 6 collision. Example: the third question of a pool
					// whose first answer is an ISDN MSN gives position "2" and collision true. The
					// write-back below depends on slots 0, 2 and 5.
					Vector elem = new Vector();
					elem.addElement(tmpMsn); // MSN 1
					elem.addElement(tmpMsn2); // MSN 2
					elem.addElement(p); // Callthroughs oder Telefonie
					elem.addElement(descr); // Telefonie, Gruppe 1, ...
					elem.addElement(new Boolean(false)); // Außer Kontrolle
					elem.addElement(j + ""); // number in pool
					elem.addElement(new Boolean(collides)); // Collision?
					elems.addElement(elem);

				}
			}
			MsnCollisionDialog dialog =
				new MsnCollisionDialog(AppGlobals.appWindow, true);

			// If setValues rejects the rows, the dialog is never shown and nothing is changed.
			if (!dialog.setValues(elems))
				return;
			dialog.setVisible(true);

			if (dialog.getDialogResult())
			{
				// The rows are read back from the same vectors passed to setValues, so the
				// dialog's edits must land in them. Only MSN 1 is written back to the pool
				// question.
				for (int i = 0; i < elems.size(); i++)
				{
					Vector el = (Vector) elems.elementAt(i);
					String tmpMsn = (String) el.elementAt(0);
					p = (Pool) el.elementAt(2);
					int index = Integer.parseInt((String) el.elementAt(5));

					Question q = (Question) p.elementAt(index);
					q.getAnswerAt(0).setText(tmpMsn);
				}
			}
			else
			{
				// Fenster schließen

				try
				{
					// On Cancel the active document is closed and help and title are reset, the
					// same steps as closeFile(true).
					removeChild(getActiveChild());
					initHelpParams();
					Help h = Help.getHelp();

					if (null != h)
					{
						h.ExpandURL("StartSeite.html");
					}

					setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));
				}
				catch (Exception ex)
				{
					ShowExceptions.ErrorDocumentClose(false);
				}
			}

		}
		catch (Exception e)
		{
			ShowExceptions.ErrorInterneTnPool(false);
		}
	}

	/**
	 * For each call-through entry, takes its MSN from sub-question 1. In both the terminal and the
	 * group call-distribution questions it finds the mappings whose referenced number equals that
	 * MSN and sets each of their distribution questions to answer index 2. Any Throwable only
	 * prints a warning, and changes made before it stay in place.
	 */
	public void checkRufVerteilUndCallThrough()
	{

		try
		{
			KnowledgeBase kb =
				((KonfigManCom) getActiveChild().getDocument()).getKern();
			MultiQuestion coppelQuestions = (MultiQuestion) kb.getQuestion("CallThroughQuest");
			for (int i = 0; i < coppelQuestions.getQuestionCount(); i++)
			{
				MultiQuestion coppelQ = (MultiQuestion) coppelQuestions.getQuestionAt(i);
				String msn = coppelQ.getQuestionAt(1).getAnswer().getText();

				MultiQuestion msnRufverteilungQu =
					(MultiQuestion) kb.getQuestion("MsnTnRufverteilungQuest");
				for (int ii = 0; ii < msnRufverteilungQu.getQuestionCount(); ii++)
				{
					MultiQuestion dt =
						(MultiQuestion) msnRufverteilungQu.getQuestionAt(ii);
					// The first sub-question of each distribution entry holds its list of
					// mappings; sub-question 0 of a mapping references the number and sub-question
					// 1 holds its distributions.
					dt = (MultiQuestion) dt.getQuestionAt(0);
					for (int iii = 0; iii < dt.getQuestionCount(); iii++)
					{
						MultiQuestion mapTnVerteil = (MultiQuestion) dt.getQuestionAt(iii);
						ReferenzQuestion refQanswer =
							(ReferenzQuestion) mapTnVerteil.getQuestionAt(0);
						String currTn = refQanswer.getRefQuestionAt(0).getAnswer().getText();
						if (msn.equals(currTn))
						{
							MultiQuestion rufVeteilungen = (MultiQuestion) mapTnVerteil.getQuestionAt(1);
							for (int iiii = 0; iiii < rufVeteilungen.getQuestionCount(); iiii++)
							{
								Question q = rufVeteilungen.getQuestionAt(iiii);
								q.setAnswer(q.getAnswerAt(2)); // immer die Rufverteilung deaktivieren
							}
						}
					}
				}

				MultiQuestion msnRufverteilungQu2 =
					(MultiQuestion) kb.getQuestion("MsnGroupRufverteilungQuest");
				// The same walk as above, over the group distribution question.
				for (int ii = 0; ii < msnRufverteilungQu2.getQuestionCount(); ii++)
				{
					MultiQuestion dt =
						(MultiQuestion) msnRufverteilungQu2.getQuestionAt(ii);
					dt = (MultiQuestion) dt.getQuestionAt(0);
					for (int iii = 0; iii < dt.getQuestionCount(); iii++)
					{
						MultiQuestion mapTnVerteil = (MultiQuestion) dt.getQuestionAt(iii);
						ReferenzQuestion refQanswer =
							(ReferenzQuestion) mapTnVerteil.getQuestionAt(0);
						String currTn = refQanswer.getRefQuestionAt(0).getAnswer().getText();
						if (msn.equals(currTn))
						{
							MultiQuestion rufVeteilungen =
								(MultiQuestion) mapTnVerteil.getQuestionAt(1);
							for (int iiii = 0; iiii < rufVeteilungen.getQuestionCount(); iiii++)
							{
								Question q = rufVeteilungen.getQuestionAt(iiii);
								q.setAnswer(q.getAnswerAt(2));
								// immer die Rufverteilung deaktivieren
							}
						}
					}
				}
			}

		}
		catch (Throwable t)
		{
			System.out.println(
				"Warning: Anpassung der Rufverteilung für Call-Through-Msn nach dem Laden ging schief!");
		}

	}

	/**
	 * Runnable queued by loadingFinished, which sets success and the MDI parent first. One
	 * instance is reused for every load, so the fields keep their last values until they are set
	 * again.
	 */
	protected class myInvokeLoadingFinished implements Runnable
	{
		public boolean success = false;

		public Component parent;

		MdiParent mdiParent;

		public void run()
		{

			// Post-processing runs only when the transfer succeeded and loadChild stored both the
			// document and the child info.
			if (success
				&& (getLoadProcessDocument() != null)
				&& (getLoadProcessChildInfo() != null))
			{
				WaitCursor.showWait(true);

				// Reset first so that an exception in postLoadDocument leaves the result false.
				success = false;

				try
				{
					success = getLoadProcessDocument().postLoadDocument();
				}

				catch (Throwable e)
				{
					// The stack trace is written to error.out and read back into st, so the error
					// dialog can show it as text. If file I/O fails, the dialog gets whatever was
					// read, possibly nothing.
					StringBuffer st = new StringBuffer(128);

					e.printStackTrace();

					try
					{
						PrintWriter writer =
							new PrintWriter(
								new BufferedWriter(
									new FileWriter("error.out")));
						e.printStackTrace(writer);
						writer.flush();
						writer.close();
						BufferedReader reader =
							new BufferedReader(
								new FileReader("error.out"));
						String line;

						while ((line = reader.readLine()) != null)
						{
							st.append(line).append("\n");
						}
						reader.close();
					}
					catch (IOException iOExcep)
					{
					}

					ShowDialogs.BasicMainRunDocumentReadError(st.toString());
				}

				if (success)
				{
					// A fresh child from the stored info gets the loaded document and is added to
					// the parent that loadingFinished set.
					MdiChild child =
						(MdiChild) getLoadProcessChildInfo().createChild();
					child.setDocument(getLoadProcessDocument());

					if (null != mdiParent)
					{
						mdiParent.addChild(child);
					}

					buildMenu();
				}
				else
				{
					ShowDialogs.BasicMainCantLoad(null);
				}

				WaitCursor.showWait(false);
			}

			// The stored document and child info are cleared on every run, whatever the outcome.
			setLoadProcessDocument(null);
			setLoadProcessChildInfo(null);

			if (success)
			{
				ShowDialogs.BasicMainTransmissionOK();
				// The collision check runs after the success message. Its Cancel path closes the
				// document, which the active-child test below takes into account.
				clearCollisions();
			}
			// Cancelling the collision dialog has closed the document, so nothing follows.
			if (success && (getActiveChild() != null))
			{
				checkRufVerteilUndCallThrough();
				KnowledgeBase kb =
					((KonfigManCom) getActiveChild().getDocument()).getKern();
				// In beginner mode on the COMpact 2204, an empty EMSNPOOL means the system has no
				// MSNs. The user is warned, the document is closed, and newFile starts a new one.
				if (kb.getString("Property_Device").equals("COMpact 2204")
					&& AppGlobals.appProperties.get("SKILLS").equals("BEGINNER"))
				{
					try
					{
						Pool p = kb.getPool("EMSNPOOL");
						if (p.size() == 0)
						{
							System.out.println("FEHLER keine MSN´s in der Anlage...");
							try
							{
								MdiChild activeChild = getActiveChild();

								AuerDialog
									.showMessageDialog(
										AppGlobals.appWindow,
										ResUtil.ReadString(
											AppGlobals.appResource,
											"AppWindowTitle"),
										true,
										AuerDialog.WARNING_ICON,
										ResUtil.ReadString(
											AppGlobals.appResource,
											"BeginnerMode2204NoMSNsFound"),
										500);

								if (activeChild != null)
								{
									removeChild(activeChild);
								}
								initHelpParams();
								Help h = Help.getHelp();

								if (null != h)
								{
									h.ExpandURL("StartSeite.html");
								}

								setTitle(
									ResUtil.ReadString(
										AppGlobals.appResource,
										"AppWindowTitle"));

								// Cleared here before newFile, and again at the end of run.
								AppGlobals.loadsaveInProgress = false;
								newFile();
							}
							catch (PropertyVetoException propExc)
							{
								System.err.println("EtsApp: PropertyVetoException!");
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			// Reached on every path through run. It releases the lock that loadChild checks.
			AppGlobals.loadsaveInProgress = false;

			if (AppGlobals.isDebugMode)
			{
				System.out.println(
					"closeConnection() loadsaveInProgress=" + AppGlobals.loadsaveInProgress);
			}

		}

		public MdiParent getMdiParent()
		{
			return mdiParent;
		}

		public MdiParent setMdiParent(MdiParent mdiParent)
		{
			return this.mdiParent = mdiParent;
		}
	}

	/**
	 * Single shared instance that loadingFinished fills in before each queueing.
	 */
	public myInvokeLoadingFinished InvokeLoadingFinished =
		new myInvokeLoadingFinished();

	public void loadingFinished(boolean success)
	{
		// The connection is closed on the calling thread, and everything after that is handed to
		// the Swing event thread.
		closeConnection();

		InvokeLoadingFinished.success = success;
		InvokeLoadingFinished.parent = this;
		InvokeLoadingFinished.setMdiParent(this);

		// Queued so that the dialogs and child windows of the finishing step are created on the
		// event dispatch thread.
		SwingUtilities.invokeLater(InvokeLoadingFinished);

	}

	public boolean getBlueFieldAttention()
	{
		return blueFieldAttention;
	}

	public void setBlueFieldAttention()
	{
		blueFieldAttention = true;
	}

	public void resetBlueFieldAttention()
	{
		blueFieldAttention = false;
	}

	public void showBlueFieldAttention()
	{
		// Shows the dialog later on the event thread and leaves the attention flag unchanged.
		SwingUtilities.invokeLater(new MyInvokeBlueFieldAttention());
	}

	protected class MyInvokeBlueFieldAttention implements Runnable
	{
		public void run()
		{
			ShowDialogs.BasicMainBlueFieldAttention();
		}
	}

	/**
	 * Sets the country-specific firmware update number, currency and country
	 * code defaults in every child info.
	 */
	protected void createChildInfos()
	{
		// After the base class creates ChildInfos, each info looks up four country strings and
		// writes them into the Name of four answer infos, which preloadDefaultValues copies into
		// the document. The firmware key uses country plus variant, for example
		// FirmWareUpdateNr_DE for de_DE with no variant. The others use the country only, for
		// example Waehrungsbetrag_DE.
		super.createChildInfos();
		String landKey = Locale.getDefault().getCountry();
		String landKeyVar =
			Locale.getDefault().getCountry() + Locale.getDefault().getVariant();

		// Ausnahmesituationen für managet props abfangen!
		for (int i = 0; i < ChildInfos.length; i++)
		{
			EtsMdiChildInfo cInfo = (EtsMdiChildInfo) ChildInfos[i];

			String firmwareUpdateNr = null;
			String waehrungsbetrag = null;
			String waehrungbezeichnung = null;
			String landesVorwahlAnsValues = null;

			// All four lookups share one try, so a MissingResourceException leaves the remaining
			// values null, and the _Default fallbacks below then fill them in.
			try
			{
				firmwareUpdateNr =
					cInfo
						.getLoader()
						.getInfosWait()
						.getString("FirmWareUpdateNr_" + landKeyVar);
				waehrungsbetrag =
					cInfo
						.getLoader()
						.getInfosWait()
						.getString("Waehrungsbetrag_" + landKey);
				waehrungbezeichnung =
					cInfo
						.getLoader()
						.getInfosWait()
						.getString("Waehrungsbezeichnung_" + landKey);
				landesVorwahlAnsValues =
					cInfo
						.getLoader()
						.getInfosWait()
						.getString("LandesvorwahlAnsValues_" + landKey);
			}
			catch (MissingResourceException mre)
			{
			}

			// Both null and the empty string fall back to the _Default key. If that key is missing
			// too, the value stays as it was.
			if ((firmwareUpdateNr == null) || (firmwareUpdateNr.length() == 0))
				try
				{
					firmwareUpdateNr =
						cInfo.getLoader().getInfosWait().getString("FirmWareUpdateNr_Default");
				}
				catch (MissingResourceException mre)
				{
				}

			if ((waehrungsbetrag == null) || (waehrungsbetrag.length() == 0))
				try
				{
					waehrungsbetrag =
						cInfo.getLoader().getInfosWait().getString("Waehrungsbetrag_Default");
				}
				catch (MissingResourceException mre)
				{
				}

			if ((waehrungbezeichnung == null) || (waehrungbezeichnung.length() == 0))
				try
				{
					waehrungbezeichnung =
						cInfo.getLoader().getInfosWait().getString("Waehrungsbezeichnung_Default");
				}
				catch (MissingResourceException mre)
				{
				}

			if ((landesVorwahlAnsValues == null)
				|| (landesVorwahlAnsValues.length() == 0))
				try
				{
					landesVorwahlAnsValues =
						cInfo
							.getLoader()
							.getInfosWait()
							.getString("LandesvorwahlAnsValues_Default");
				}
				catch (MissingResourceException mre)
				{
				}

			// The Name is overwritten even when every lookup failed, in which case it becomes
			// null.
			ElementInfo ei =
				cInfo.getLoader().getInfosWait().getInfo("SWUpdateNrAns");
			ei.Name = firmwareUpdateNr;

			ei =
				cInfo.getLoader().getInfosWait().getInfo("EinheitPreisAns");
			ei.Name = waehrungsbetrag;
			ei = cInfo.getLoader().getInfosWait().getInfo("WaehrungsbezAns");
			ei.Name = waehrungbezeichnung;
			ei = cInfo.getLoader().getInfosWait().getInfo("LandesvorwahlAns");
			ei.Name = landesVorwahlAnsValues;
		}

	}

	/**
	 * Preloads default values into the document: SMS servers, report header
	 * and footer, emergency number mapping, country code, exception numbers
	 * and installation defaults.
	 *
	 * @param info   current window info
	 * @param doc    document assigned to the info
	 */
	protected void preloadDefaultValues(MdiChildInfo info, EtsMdiDocument doc)
	{
		try
		{
			// SmsServerNumLines gives the number of entries, which are numbered from 1. A count of
			// 2 reads SmsServerNummer1/SmsServerName1 and SmsServerNummer2/SmsServerName2, each
			// added as a new sub-question of SmsServerQuest.
			int anz =
				(Integer
					.parseInt(
						((EtsMdiChildInfo) info)
							.getLoader()
							.getInfosWait()
							.getString("SmsServerNumLines")));
			for (int i = 0; i < anz; i++)
			{
				String sNummer =
					((EtsMdiChildInfo) info)
						.getLoader()
						.getInfosWait()
						.getString("SmsServerNummer" + (i + 1));

				String sName =
					((EtsMdiChildInfo) info)
						.getLoader()
						.getInfosWait()
						.getString("SmsServerName" + (i + 1));
				KnowledgeBase kb =
					((KonfigManCom) doc).getKern();
				ListQuestion lQ =
					(ListQuestion) kb.getQuestion("SmsServerQuest");
				MultiQuestion nQ =
					(MultiQuestion) kb.createSubQuestion(lQ);
				nQ.getQuestionAt(0).getAnswer().setText(sNummer);
				nQ.getQuestionAt(1).getAnswer().setText(sName);
				kb.addSubQuestion(nQ, lQ);

			}
			KnowledgeBase kb =
				((KonfigManCom) doc).getKern();
			// A single leading dot is removed from the print header and footer texts, so ".Text"
			// becomes "Text".
			Answer tU = kb.getQuestion("HotelUeberschrifDruck").getAnswer();
			if (tU.getText().startsWith("."))
				tU.setText(tU.getText().substring(1));

			Answer bZ = kb.getQuestion("HotelFussZeile2Druck").getAnswer();
			if (bZ.getText().startsWith("."))
				bZ.setText(bZ.getText().substring(1));
		}

		catch (Throwable t)
		{
			// Any failure here, including a missing SMS count, also skips the header and footer
			// cleanup. It is reported only in debug mode.
			if (AppGlobals.isDebugMode)
			{
				System.out.println("kein SMS Zentrum gefunden");
				t.printStackTrace();
			}
		}
		// Notrufnummernmapping
		try
		{
			// Keys carry the country code, for example NotrufNummernLinesDE, then NotrufNummernDE1
			// and NotrufKwDE1 for the first mapping.
			String rufNrMapping = Locale.getDefault().getCountry();
			InfoContainer tmpIc;
			String lineCount = null;
			int no = 0;
			if (info instanceof EtsMdiChildInfo)
				lineCount =
					((EtsMdiChildInfo) info)
						.getLoader()
						.getInfosWait()
						.getString("NotrufNummernLines" + rufNrMapping);
			// Without a count string no mapping entries are added.
			if (lineCount != null)
				no = Integer.parseInt(lineCount);
			for (int i = 0; i < no; i++)
			{
				tmpIc = (((EtsMdiChildInfo) info).getLoader().getInfosWait());
				String notrufNummer =
					tmpIc.getString("NotrufNummern" + rufNrMapping + (i + 1));
				String notrufKw =
					tmpIc.getString("NotrufKw" + rufNrMapping + (i + 1));
				try
				{
					KnowledgeBase kb =
						((KonfigManCom) doc).getKern();
					ListQuestion lQ =
						(ListQuestion) kb.getQuestion("KwMappQuest");
					MultiQuestion nQ =
						(MultiQuestion) kb.createSubQuestion(lQ);
					nQ.getQuestionAt(0).getAnswer().setText(notrufNummer);
					nQ.getQuestionAt(1).getAnswer().setText(notrufKw);
					kb.addSubQuestion(nQ, lQ);
				}
				catch (ClassCastException cce)
				{
					if (AppGlobals.isDebugMode)
					{
						System.out.println(
							"beim Erzeugen der Questions für das Notrufnummernmapping"
								+ "ist eine Exception gefallen...");
					}
				}
			}

		}
		catch (LocalizedException leexcp)
		{
			if (AppGlobals.isDebugMode)
			{
				System.out.println(
					"keine Notrufnummern - die gemapped werden sollen - gefunden");
			}
		}


		// country code default
		try
		{
			// The country code is taken straight from LandesvorwahlAnsValues_<country>, without
			// the _Default fallback that createChildInfos applies.
			String landKey = Locale.getDefault().getCountry();
			if (info instanceof EtsMdiChildInfo)
			{
				InfoPreloader pL = ((EtsMdiChildInfo) info).getLoader();

				KnowledgeBase kb =
					((KonfigManCom) doc).getKern();
				Question lQ = kb.getQuestion("Landesvorwahl");
				String landesVorwahlAnsValues =
					pL.getInfosWait().getString(
						"LandesvorwahlAnsValues_" + landKey);
				lQ.getAnswer().setText(landesVorwahlAnsValues);
			}
		}
		catch (Throwable t1)
		{
			t1.printStackTrace();
		}


		// Ausnahmerufnummern
		try
		{
			String countryKey = Locale.getDefault().getCountry();
			String lineCount = null;
			int no = 0;
			if (info instanceof EtsMdiChildInfo)
				lineCount =
					((EtsMdiChildInfo) info)
						.getLoader()
						.getInfosWait()
						.getString("AusnahmeRufNrLines" + countryKey);
			if (lineCount != null)
				no = Integer.parseInt(lineCount);
			// Each exception number becomes a VoipGsmRouting entry: sub-questions 3 and 4 get
			// their first answer, and sub-question 5 gets "10000".
			for (int i = 0; i < no; i++)
			{
				String ausnahmeNummer =
					((EtsMdiChildInfo) info)
						.getLoader()
						.getInfosWait()
						.getString("AusnahmeRufNr" + countryKey + (i + 1));
				try
				{
					{
						KnowledgeBase kb =
							((KonfigManCom) doc).getKern();
						ListQuestion lQ =
							(ListQuestion) kb.getQuestion("VoipGsmRouting");
						MultiQuestion nQ =
							(MultiQuestion) kb.createSubQuestion(lQ);
						// A null sub-question ends the loop, so no further exception numbers are
						// added.
						if (nQ == null)
							break;
						nQ.getQuestionAt(0).getAnswer().setText(ausnahmeNummer);
						Question tmp = nQ.getQuestionAt(3);
						tmp.setAnswer(tmp.getAnswerAt(0)); // wenns nicht erfüllt
						tmp = nQ.getQuestionAt(4);
						tmp.setAnswer(tmp.getAnswerAt(0)); // GSM´s nicht suchen
						nQ.getQuestionAt(5).getAnswer().setText("10000"); // Suchzeiten
						kb.addSubQuestion(nQ, lQ);
					}
				}
				catch (ClassCastException cce)
				{
					if (AppGlobals.isDebugMode)
					{
						System.out.println(
							"beim Erzeugen der Questions für die Ausnahmerufnummern"
								+ "ist eine Exception gefallen...");
					}
				}
			}

		}
		catch (LocalizedException leexcp)
		{
			if (AppGlobals.isDebugMode)
			{
				System.out.println(
					"keine Ausnahmerufnummer - die gemapped werden sollen - gefunden");
			}
		}


		// installation default values
		try
		{
			// Text answers are set from their answer info's Name, and boolean answers from the
			// info's DefAnswer. The first failure skips all remaining defaults.
			KnowledgeBase kb =
				((KonfigManCom) doc).getKern();
			Question q = null;

			// Waehrungsbez 
			q = kb.getQuestion("Waehrungsbez");
			q.getAnswer().setText(q.getAnswer().getInfo().Name);

			// EinheitPreis 
			q = kb.getQuestion("EinheitPreis");
			q.getAnswer().setText(q.getAnswer().getInfo().Name);

			// ISDNGebInfoIgnorieren
			BoolAnswer bA =
				(BoolAnswer) kb.getQuestion(
					"ISDNGebInfoIgnorieren").getAnswer();
			bA.setValue(bA.getInfo().DefAnswer);

			// SWUpdateNr 
			q = kb.getQuestion("SWUpdateNr");
			q.getAnswer().setText(q.getAnswer().getInfo().Name);

			// Einhandvermittlung 
			q = kb.getQuestion("RufzeitEinhandvermittlungLaenge");
			q.getAnswer().setText(q.getAnswer().getInfo().Name);

			// AutoUhrzeitRealTimeClock
			bA = (BoolAnswer) kb.getQuestion("AutoUhrzeitRealTimeClock").getAnswer();
			bA.setValue(bA.getInfo().DefAnswer);

			MultiQuestion tmpQ = 
				(MultiQuestion) kb.getQuestion("TnEigenschaften");

			// For each terminal, resets sub-questions 3, 5 and 6 of its first tab and the lock
			// codes in sub-question 1 of its fourth tab to their defaults.
			for (int i = 0; i < tmpQ.getQuestionCount(); i++)
			{
				MultiQuestion tmp =
					((MultiQuestion) tmpQ.getQuestionAt(i));

				MultiQuestion tmpTap =
					((MultiQuestion) tmp.getQuestionAt(0));

				//Tap Tab: Pickup
				Question qKp = tmpTap.getQuestionAt(3);
				qKp.setAnswer(qKp.getDefaultAnswer());

				//Tap Tab: Ruf nach 2 
				bA = (BoolAnswer) tmpTap.getQuestionAt(5).getAnswer();
				bA.setValue(bA.getInfo().DefAnswer);

				//Tap Tab: GruppenRufiecht
				qKp = tmpTap.getQuestionAt(6);
				qKp.setAnswer(qKp.getDefaultAnswer());

				//TAF Tab: Sperren Codes
				Question qCode =
					((MultiQuestion) tmp.getQuestionAt(3)).getQuestionAt(1);
				qCode.setAnswer(qCode.getDefaultAnswer());
			}
		}
		catch (Throwable t1)
		{
			t1.printStackTrace();
		}
	}

	/**
	 * Enables the direct outside line setting for every terminal.
	 *
	 * @param info   current window info
	 * @param doc    document assigned to the info
	 */
	protected void preloadDefaultValuesDirecterAmtApparat(
		MdiChildInfo info,
		EtsMdiDocument doc)
	{
		try
		{
			// Sets the boolean in sub-question 3 to true for each of the first TnPool.size()
			// entries of TNalleAmteinstellungenQuest. The question must have at least that many
			// entries, in the same order as the pool.
			KnowledgeBase kb =
				((KonfigManCom) doc).getKern();
			PoolMultiQuestion q =
				(PoolMultiQuestion) kb.getQuestion("TNalleAmteinstellungenQuest");

			Pool p = kb.getPool("TnPool");
			for (int i = 0; i < p.size(); i++)
			{
				((BoolAnswer) ((MultiQuestion) q.getQuestionAt(i)).getQuestionAt(3).getAnswer())
					.setValue(true);
			}
		}
		catch (LocalizedException ex)
		{
			ex.printStackTrace();
		}
	}

	public void defineCountry(String[] args)
	{
		super.defineCountry(args);
		// Guarantees that SKILLS is set, so the later get("SKILLS").equals(...) calls always have
		// a value to compare.
		if (ResUtil.ReadString(AppGlobals.appProperties, "SKILLS") == null)
		{
			AppGlobals.appProperties.put("SKILLS", "BEGINNER");
		}

	}

	protected boolean loadNoviceDefaults(EtsMdiChildInfo info)
	{

		boolean returnValue = false;
		// Only for the COMpact 2204 in beginner mode: loads user.dir\Default\2204org_GB.cfg when
		// the country is GB, else 2204org_DE.cfg, using backslash separators. Only that case
		// returns true.
		if ((info
			.getLoader()
			.getInfosWait()
			.getString("Property_Device")
			.equals("COMpact 2204"))
			&& (AppGlobals.appProperties.get("SKILLS").equals("BEGINNER")))
		{
			if (AppGlobals.land.equalsIgnoreCase("GB"))
			{
				loadChild(System.getProperties().getProperty("user.dir") + "\\Default\\" + "2204org_GB.cfg",false);
			}
			else
			{
				loadChild(System.getProperties().getProperty("user.dir") + "\\Default\\" + "2204org_DE.cfg", false);
			}
			returnValue = true;

			preloadDefaultValues(
				getActiveChild().getChildInfo(),
				(EtsMdiDocument) getActiveChild().getDocument());
			getActiveChild().refreshViewData();

			// OK_OPTION and YES_OPTION are both 0 in JOptionPane, so confirming with OK applies
			// the direct outside line setting.
			if (JOptionPane
				.showConfirmDialog(
					AppGlobals.appWindow,
					ResUtil.ReadString(
						AppGlobals.appResource,
						"BeginnerEinrichtungDesDirektenAmtApprates"),
					ResUtil.ReadString(
						AppGlobals.appResource,
						"BeginnerEinrichtungDesDirektenAmtApprates_Titel"),
					JOptionPane.OK_CANCEL_OPTION)
				== JOptionPane.YES_OPTION)
			{
				preloadDefaultValuesDirecterAmtApparat(
					getActiveChild().getChildInfo(),
					(EtsMdiDocument) getActiveChild().getDocument());
			}
		}
		// The menu is rebuilt whether or not the defaults were loaded.
		buildMenu();
		return returnValue;
	}

	protected JMenu createMenu(String menuName)
	{
		JMenu menu = null;
		String device = null;

		// Without an active child or document the device stays null, and every menu comes from the
		// base class.
		if ((getActiveChild() != null) && (getActiveChild().getDocument() != null))
		{
			device =
				((KonfigManCom) getActiveChild().getDocument()).getKern().getString(
					"Property_Device");
		}

		if (menuName != null)
		{
			// For the COMpact 2204 the skills and options menus come from createMenu2204Skills.
			// For other devices "skills" yields null, meaning no such menu, and other names go to
			// the base class.
			if ((device != null) && (device.equals("COMpact 2204")))
			{
				if (menuName.equals("skills"))
				{
					menu = createMenu2204Skills(menuName);
				}
				else if (menuName.equals("options"))
				{
					menu = createMenu2204Skills(menuName);
				}
				else
				{
					menu = super.createMenu(menuName);
				}
			}
			else if (menuName.equals("skills"))
			{
				// no skills menu for other devices
			}
			else
			{
				menu = super.createMenu(menuName);
			}
		}
		else
		{
			menu = super.createMenu(menuName);
		}
		return menu;
	}

	public void closeFile(boolean closeDocument)
	{
		// false delegates to the base closeFile. true removes the active child directly, then
		// resets help to StartSeite.html and the title.
		if (closeDocument == false)
		{
			super.closeFile();
		}
		else
		{
			//Fenster schließen
			try
			{
				removeChild(getActiveChild());
				initHelpParams();
				Help h = Help.getHelp();
				if (null != h)
				{
					h.ExpandURL("StartSeite.html");
				}
				setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));

			}
			catch (PropertyVetoException propExc)
			{
				System.err.println("EtsApp: PropertyVetoException!");
			}

		}
	}

	protected JMenu createMenu2204Skills(String menuName)
	{
		JMenu menu = null;
		Object widget = null;
		Action action = null;
		JMenuItem jMenuItem = null;
		String tmpStr = null;
		// The items come from the resource named by menuName: "-" adds a separator, "lastFiles"
		// adds the recent-files submenu, and any other token names an action.
		String[] items =
			ResUtil.tokenize(ResUtil.ReadString(AppGlobals.appResource, menuName));

		menu =
			new JMenu(ResUtil.ReadString(AppGlobals.appResource, menuName + "Label"));
		String mon = getMnemonic(menuName);
		tmpStr =
			ResUtil.ReadString(AppGlobals.appResource, menuName + "Accelerator");
		if ((null != mon) && (0 < mon.length()))
		{
			menu.setMnemonic(mon.charAt(0));
		}

		for (int i = 0; i < items.length; ++i)
		{
			if (items[i].equals("-"))
			{
				menu.addSeparator();
			}
			else if (items[i].equals("lastFiles"))
			{
				lastFilesMenu =
					new JMenu(
						ResUtil.ReadString(AppGlobals.appResource, items[i] + "Label"),
						true);
				// Fetching the popup makes Swing create it before the submenu is added.
				lastFilesMenu.getPopupMenu();
				menu.add(lastFilesMenu);
			}
			else
			{
				// Actions are cached in commands. A missing one is built from the "<item>_Class"
				// resource, initialised with the item name if it is an EtsAction, and registered
				// so later builds reuse it.
				action = (Action) commands.get(items[i]);
				if (action == null)
				{
					tmpStr =
						ResUtil.ReadString(AppGlobals.appResource, items[i] + "_Class");
					if (null != tmpStr)
					{
						action =
							(Action) ResClassUtil.getInstanceFromResourceClass(tmpStr);
						// initialize the action
						if (action instanceof EtsAction)
						{
							((EtsAction) action).initAction(items[i]);
						}
						if (action != null)
						{
							this.addCommand(action);
						}
					}
				}
				if (action != null)
				{
					String tipText = (String) action.getValue(Action.SHORT_DESCRIPTION);
					if (tipText == null)
					{
						tipText = "";
					}
					// Each build creates new check boxes for the two mode toggles and selects the
					// one that matches SKILLS.
					if (action instanceof ToggleToExpertMode)
					{
						toggleToExpertItem = new JCheckBoxMenuItem(action);
						if (AppGlobals.appProperties.get("SKILLS").equals("EXPERT")
							&& action instanceof ToggleToExpertMode)
							toggleToExpertItem.setSelected(true);
						widget = menu.add(toggleToExpertItem);
					}
					else if (action instanceof ToggleToNoviceMode)
					{
						toggleToNoviceItem = new JCheckBoxMenuItem(action);
						if ((AppGlobals.appProperties.get("SKILLS").equals("BEGINNER"))
							&& (action instanceof ToggleToNoviceMode))
							toggleToNoviceItem.setSelected(true);
						widget = menu.add(toggleToNoviceItem);
					}
					else
					{
						widget = menu.add(action);
					}
					mon = getMnemonic(items, i);
					// Items for NoBoostAction are added but disabled.
					if (action instanceof NoBoostAction)
					{
						((JMenuItem) widget).setEnabled(false);
					}
					if ((null != mon) && (0 < mon.length()))
					{
						((JMenuItem) widget).setMnemonic(mon.charAt(0));
					}
					tmpStr = ResUtil.ReadString(AppGlobals.appResource, items[i] + "Accelerator");
					if ((tmpStr != null) && (tmpStr.length() > 0))
					{
						// KeyStroke.getKeyStroke returns null for a string it cannot parse, and
						// then no accelerator is set.
						KeyStroke aks = KeyStroke.getKeyStroke(tmpStr);
						if (aks != null)
						{
							((JMenuItem) widget).setAccelerator(aks);
						}
					}
					// The tooltip is set to the action's SHORT_DESCRIPTION, or an empty string,
					// only when the item has no tooltip yet.
					if (null == ((JMenuItem) widget).getToolTipText())
					{
						((JMenuItem) widget).setToolTipText(tipText);
					}
				}
			}
		}
		return menu;
	}

}
