/*
 * Abstract main window that builds its menus from the application resource bundle, shows one
 * configuration document at a time in a desktop pane, and loads or saves documents through file
 * and transfer managers. initApplication must run first: it sets the global window and resources,
 * reads stored settings, sets the locale, creates one child info per device, then builds the menus
 * and shows the frame. Menu actions are created from resource class names on first use and cached
 * by command name. newFile, the recent-files entries, closeFile and exit first call
 * showWantToSaveDialog, which can save the document or cancel the step.
 */
package de.velmerio.lib.etsapp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import de.velmerio.lib.action.EtsAction;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;
import de.velmerio.lib.mdi.MdiParent;
import de.velmerio.lib.optionwnd.FinishedListener;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResClassUtil;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Hauptfenster der Konfiguration: Menues aus den Ressourcen, ein Dokument
 * zur Zeit, Laden und Speichern ueber Datei oder Anlage.
 */
public abstract class EtsApp extends JFrame implements MdiParent, FinishedListener
{
	/** Die Geraete (Liste "devices" der Ressourcen). */
	protected MdiChildInfo[] ChildInfos;

	/** Aktionen der Menues nach ihrem Namen. */
	protected Hashtable commands = new Hashtable();

	/**
	 * Used here only to close the connection in closeConnection.
	 */
	protected EtsTransferManager etsTransferManager;

	/**
	 * Loads files for loadChild, chooses save paths and writes documents.
	 */
	protected FileTransferManager fileTransferManager;

	/**
	 * Null until a menu lists "lastFiles"; each rebuild of that menu replaces it, and
	 * fillLastFilesMenu does nothing while it is null.
	 */
	protected JMenu lastFilesMenu;

	protected EtsMdiChildInfo loadProcessChildInfo;

	protected EtsMdiDocument loadProcessDocument;

	/**
	 * Holds the document frame; getActiveChild searches its frames.
	 */
	protected JDesktopPane desktop = new JDesktopPane();

	/** Hoechstzahl der Eintraege in der Liste der letzten Dateien. */
	protected static final int LAST_FILES = 4;

	/**
	 * Does no setup; everything happens in initApplication.
	 */
	protected EtsApp()
	{
		super();
	}

	/**
	 * Liest Ressourcen und Einstellungen, legt die Geraete an und zeigt das
	 * Hauptfenster.
	 */
	protected void initApplication(String[] args, Class appClass)
	{
		// Set first, because the following steps read AppGlobals.appResource.
		AppGlobals.appWindow = this;
		AppGlobals.appResource = ResourceBundle.getBundle(appClass.getName());
		readProperties();
		defineCountry(args);
		createChildInfos();
		etsTransferManager = new EtsTransferManager(this);
		fileTransferManager = new FileTransferManager(this);
		getContentPane().add(desktop, BorderLayout.CENTER);
		// The frame doesn't close by itself, so exit can offer saving and stay open on cancel.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});
		buildMenu();
		setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));
		setSize(new Dimension(1024, 740));
		setVisible(true);
	}

	/** Land aus dem ersten Argument (DE oder GB, sonst DE); die Standardsprache folgt. */
	public void defineCountry(String[] args)
	{
		// No argument or any first argument other than GB (case ignored) selects DE.
		String land = "DE";
		if ((args != null) && (args.length > 0) && args[0].equalsIgnoreCase("GB"))
			land = "GB";
		AppGlobals.land = land;
		Locale.setDefault(land.equals("GB") ? Locale.UK : Locale.GERMANY);
		// Swing components created from now on take the chosen locale.
		JComponent.setDefaultLocale(Locale.getDefault());
	}

	protected void readProperties()
	{
		File f = new File(AppGlobals.propertiesFile);
		// A missing settings file is not an error; the settings stay as they are.
		if (!f.exists())
			return;
		// The reader is closed automatically; a read error is only printed and startup continues.
		try (Reader r = new FileReader(f))
		{
			AppGlobals.appProperties.load(r);
		}
		catch (IOException e)
		{
			System.err.println(AppGlobals.propertiesFile + ": " + e);
		}
	}

	public void saveProperties()
	{
		// FileWriter creates or overwrites the file; a failure is only printed and not reported to
		// the caller.
		try (Writer w = new FileWriter(AppGlobals.propertiesFile))
		{
			AppGlobals.appProperties.store(w, null);
		}
		catch (IOException e)
		{
			System.err.println(AppGlobals.propertiesFile + ": " + e);
		}
	}

	/** Ein EtsMdiChildInfo je Geraet; seine Daten laden im Hintergrund. */
	protected void createChildInfos()
	{
		// Each device gets two files, both under devicesPath, the common file first; e.g. path
		// "dev/", common "all.txt" and device "a.txt" give {"dev/all.txt", "dev/a.txt"}.
		String path = ResUtil.ReadString(AppGlobals.appResource, "devicesPath");
		String common = path + ResUtil.ReadString(AppGlobals.appResource, "devicesCommon");
		String[] devices = ResUtil.tokenize(ResUtil.ReadString(AppGlobals.appResource, "devices"));
		ChildInfos = new MdiChildInfo[devices.length];
		for (int i = 0; i < devices.length; i++)
			ChildInfos[i] = new EtsMdiChildInfo(new String[] { common, path + devices[i] });
	}

	/** Das Geraet mit dem Namen device, null wenn es fehlt. */
	public EtsMdiChildInfo findChildInfo(String device)
	{
		// First device whose name equals device wins.
		for (int i = 0; i < ChildInfos.length; i++)
			if (ChildInfos[i].getName().equals(device))
				return (EtsMdiChildInfo) ChildInfos[i];
		return null;
	}

	/** Baut die Menueleiste aus der Liste "menubar" neu. */
	public void buildMenu()
	{
		// A new bar on every call: actions come from the commands cache, but menus and items are
		// created anew.
		JMenuBar bar = new JMenuBar();
		String[] menus = ResUtil.tokenize(ResUtil.ReadString(AppGlobals.appResource, "menubar"));
		for (int i = 0; i < menus.length; i++)
		{
			JMenu menu = createMenu(menus[i]);
			if (menu != null)
				bar.add(menu);
		}
		setJMenuBar(bar);
		// Fills the recent-files menu that createMenu has just created.
		fillLastFilesMenu();
		bar.revalidate();
		repaint();
	}

	/**
	 * Menue aus der Liste unter menuName: "-" ist ein Trenner, "lastFiles" die
	 * Liste der letzten Dateien, sonst die Aktion aus "eintrag_Class".
	 */
	protected JMenu createMenu(String menuName)
	{
		if (menuName == null)
			return null;
		String[] items = ResUtil.tokenize(ResUtil.ReadString(AppGlobals.appResource, menuName));
		JMenu menu = new JMenu(ResUtil.ReadString(AppGlobals.appResource, menuName + "Label"));
		String mon = getMnemonic(menuName);
		// Only the first character of the resource string is used as mnemonic.
		if ((mon != null) && (mon.length() > 0))
			menu.setMnemonic(mon.charAt(0));
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].equals("-"))
				menu.addSeparator();
			else if (items[i].equals("lastFiles"))
			{
				lastFilesMenu = new JMenu(ResUtil.ReadString(AppGlobals.appResource, "lastFilesLabel"), true);
				menu.add(lastFilesMenu);
			}
			else
			{
				Action action = getCommand(items[i]);
				// A name without an action class in the resources gets no menu item.
				if (action == null)
					continue;
				JMenuItem item = menu.add(action);
				mon = getMnemonic(items, i);
				if ((mon != null) && (mon.length() > 0))
					item.setMnemonic(mon.charAt(0));
				String acc = ResUtil.ReadString(AppGlobals.appResource, items[i] + "Accelerator");
				// The text must parse as a KeyStroke, e.g. "control S"; unparseable text gives
				// null and no accelerator.
				if ((acc != null) && (KeyStroke.getKeyStroke(acc) != null))
					item.setAccelerator(KeyStroke.getKeyStroke(acc));
			}
		}
		return menu;
	}

	/** Die Aktion name; beim ersten Mal aus "name_Class" erzeugt. */
	protected Action getCommand(String name)
	{
		// The cache is checked first; the class name is only used when nothing is cached yet.
		Action action = (Action) commands.get(name);
		String cls = ResUtil.ReadString(AppGlobals.appResource, name + "_Class");
		if ((action == null) && (cls != null))
		{
			action = (Action) ResClassUtil.getInstanceFromResourceClass(cls);
			// An EtsAction gets its name before it is cached.
			if (action instanceof EtsAction)
				((EtsAction) action).initAction(name);
			// Cached under its ACTION_COMMAND_KEY value, so a later lookup finds it only when that
			// value equals name.
			if (action != null)
				addCommand(action);
		}
		return action;
	}

	protected void addCommand(Action action)
	{
		Object name = action.getValue(Action.ACTION_COMMAND_KEY);
		if (name != null)
			commands.put(name, action);
	}

	protected String getMnemonic(String name)
	{
		return ResUtil.ReadString(AppGlobals.appResource, name + "Mnemonic");
	}

	protected String getMnemonic(String[] items, int i)
	{
		// This version looks up only the name at position i.
		return getMnemonic(items[i]);
	}

	protected void fillLastFilesMenu()
	{
		if (lastFilesMenu == null)
			return;
		// Rebuilt from the settings every time, so the menu matches the stored list.
		lastFilesMenu.removeAll();
		for (int i = 0; i < LAST_FILES; i++)
		{
			// Keys LastFile0 to LastFile3; missing keys are skipped.
			final String path = ResUtil.ReadString(AppGlobals.appProperties, "LastFile" + i);
			if (path == null)
				continue;
			lastFilesMenu.add(new AbstractAction(path)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Offers to save the current document first; cancelling keeps it open.
					if (showWantToSaveDialog(true))
						loadChild(path, true);
				}
			});
		}
		// Disabled when no stored file exists.
		lastFilesMenu.setEnabled(lastFilesMenu.getItemCount() > 0);
	}

	/** Setzt path an den Anfang der Liste der letzten Dateien. */
	public void addLastFile(String path)
	{
		// Example: stored [a, b, c, d] and path c give [c, a, b, d]; path e gives [e, a, b, c] and
		// d drops out.
		java.util.Vector files = new java.util.Vector();
		files.addElement(path);
		for (int i = 0; i < LAST_FILES; i++)
		{
			String f = ResUtil.ReadString(AppGlobals.appProperties, "LastFile" + i);
			if ((f != null) && !files.contains(f))
				files.addElement(f);
			// Every key is removed first, so no old entry stays behind when the new list is
			// shorter.
			AppGlobals.appProperties.remove("LastFile" + i);
		}
		for (int i = 0; (i < files.size()) && (i < LAST_FILES); i++)
			AppGlobals.appProperties.put("LastFile" + i, files.elementAt(i));
		// Stored at once and the menu is refreshed.
		saveProperties();
		fillLastFilesMenu();
	}

	public MdiChild getActiveChild()
	{
		// Returns the first document frame on the desktop, which is the document while only one is
		// open.
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof MdiChild)
				return (MdiChild) frames[i];
		return null;
	}

	/** Zeigt das Fenster child; ein vorher offenes Dokument wird geschlossen. */
	public void addChild(MdiChild child)
	{
		try
		{
			// Closes each open document first, so the desktop holds only the new one; a veto exits
			// the loop through the catch below.
			while (getActiveChild() != null)
				removeChild(getActiveChild());
			JInternalFrame frame = (JInternalFrame) child;
			desktop.add(frame);
			frame.setVisible(true);
			// A veto skips the remaining steps, but the menus are still rebuilt below.
			frame.setMaximum(true);
			frame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			System.err.println("EtsApp: PropertyVetoException!");
		}
		childIsActive(child, true);
	}

	public void removeChild(MdiChild child) throws PropertyVetoException
	{
		if (child == null)
			return;
		JInternalFrame frame = (JInternalFrame) child;
		// A veto here throws to the caller and leaves the frame on the desktop.
		frame.setClosed(true);
		frame.dispose();
		desktop.remove(frame);
		desktop.repaint();
		childIsActive(child, false);
	}

	/** Die Menues haengen vom aktiven Dokument ab und werden neu gebaut. */
	public void childIsActive(MdiChild child, boolean active)
	{
		// Both arguments are ignored; the whole menu bar is rebuilt.
		buildMenu();
	}

	public void initHelpParams()
	{
		String path = ResUtil.ReadString(AppGlobals.appResource, "helpPath");
		// Without the helpPath key the help prefix stays unchanged.
		if (path != null)
			Help.pagePrefix = path;
	}

	/** Laedt eine Konfiguration aus der Quelle, die der Benutzer waehlt. */
	public abstract void loadChild();

	/** Oeffnet die Datei fileName (auch mit "\" als Trenner). */
	public void loadChild(String fileName, boolean addToLastFiles)
	{
		// Backslashes become the platform separator, so a stored "Konfig\a.cfg" opens as
		// "Konfig/a.cfg" on systems using "/".
		TransferManagerResult r = fileTransferManager.loadFile(
			fileName.replace('\\', File.separatorChar), addToLastFiles);
		// A failed load shows its message unless the result asks to suppress it.
		if (!r.isSuccess() && !r.supressErrorDialog())
			JOptionPane.showMessageDialog(this, r.getErrorMessage(),
				ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), JOptionPane.ERROR_MESSAGE);
	}

	/** Vorgaben fuer ein Anfaengergeraet; true, wenn sie das neue Dokument schon geoeffnet haben. */
	protected boolean loadNoviceDefaults(EtsMdiChildInfo info)
	{
		// The base version opens nothing, so newFile builds the document itself.
		return false;
	}

	/** Setzt die Vorgabewerte eines neuen Dokuments. */
	protected void preloadDefaultValues(MdiChildInfo info, EtsMdiDocument doc)
	{
	}

	/** Neue Konfiguration fuer ein Geraet, das der Benutzer waehlt. */
	public void newFile()
	{
		if (!showWantToSaveDialog(true))
			return;
		// Lists the devices with the first one preselected; a cancelled dialog returns null.
		Object choice = JOptionPane.showInputDialog(this,
			ResUtil.ReadString(AppGlobals.appResource, "NewFileMessage"),
			ResUtil.ReadString(AppGlobals.appResource, "NewFileTitle"),
			JOptionPane.QUESTION_MESSAGE, null, ChildInfos, ChildInfos[0]);
		if (choice == null)
			return;
		EtsMdiChildInfo info = (EtsMdiChildInfo) choice;
		if (loadNoviceDefaults(info))
			return;
		try
		{
			EtsMdiDocument doc = info.createDocument();
			// The placeholder name from KonfigName marks the document as unsaved, so saveFile will
			// ask for a file name.
			doc.setPathName(ResUtil.ReadString(AppGlobals.appResource, "KonfigName"));
			preloadDefaultValues(info, doc);
			MdiChild child = (MdiChild) info.createChild();
			child.setDocument(doc);
			addChild(child);
			// Marked unmodified after defaults and the window are set up, so closing right away
			// doesn't ask to save.
			doc.setUnmodified();
		}
		catch (LocalizedException e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(),
				ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Quelle zum Laden: -1 Abbruch, 0 Anlage, 1 Datei, 2 externe Anlage.
	 */
	public int showLoadSaveDialog(boolean load)
	{
		// The option order sets the result: 0 system, 1 file, 2 external system, 3 cancel.
		Object[] options = {
			ResUtil.ReadString(AppGlobals.appResource, "LoadFromPbx"),
			ResUtil.ReadString(AppGlobals.appResource, "LoadFromFile"),
			ResUtil.ReadString(AppGlobals.appResource, "LoadFromExternPbx"),
			ResUtil.ReadString(AppGlobals.appResource, "Abbrechen") };
		int r = JOptionPane.showOptionDialog(this,
			ResUtil.ReadString(AppGlobals.appResource, "LoadSourceMessage"),
			ResUtil.ReadString(AppGlobals.appResource, "KonfigLoadLabel"),
			JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		// Cancel (3) and a closed dialog (-1) both give -1.
		return ((r >= 0) && (r <= 2)) ? r : -1;
	}

	/**
	 * Bietet an, ein geaendertes Dokument zu speichern; false, wenn der
	 * Benutzer abbricht oder das Speichern scheitert.
	 */
	public boolean showWantToSaveDialog(boolean withCancel)
	{
		MdiChild child = getActiveChild();
		// Without a document there is nothing to save.
		if (child == null)
			return true;
		// The view writes pending edits into the document before the modified check; if it
		// refuses, the step is cancelled.
		if ((child instanceof KonfigWnd) && !((KonfigWnd) child).saveView())
			return false;
		if (!((EtsMdiDocument) child.getDocument()).isModified())
			return true;
		int r = JOptionPane.showConfirmDialog(this,
			ResUtil.ReadString(AppGlobals.appResource, "WantToSaveMessage"),
			ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"),
			withCancel ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);
		// Yes gives the result of saving, No gives true, and Cancel or a closed dialog give false.
		if (r == JOptionPane.YES_OPTION)
			return saveFile();
		return r == JOptionPane.NO_OPTION;
	}

	/**
	 * Speichert das aktive Dokument unter seinem Pfad; ein neues fragt nach dem Namen.
	 * Neu ist auch eines aus den Vorgaben unter Default/, die so unveraendert bleiben.
	 */
	public boolean saveFile()
	{
		MdiChild child = getActiveChild();
		if (child == null)
			return false;
		EtsMdiDocument doc = (EtsMdiDocument) child.getDocument();
		String path = doc.getPathName();
		// No path, the placeholder name, or a file directly in the Default folder of the working
		// directory (e.g. "Default/x.cfg") all go to saveFileAs.
		if ((path == null) || path.equals(ResUtil.ReadString(AppGlobals.appResource, "KonfigName"))
			|| new File(path).getAbsoluteFile().getParentFile().equals(new File("Default").getAbsoluteFile()))
			return saveFileAs();
		if ((child instanceof KonfigWnd) && !((KonfigWnd) child).saveView())
			return false;
		return fileTransferManager.saveDocument(doc, path);
	}

	public boolean saveFileAs()
	{
		MdiChild child = getActiveChild();
		if ((child == null) || ((child instanceof KonfigWnd) && !((KonfigWnd) child).saveView()))
			return false;
		// Null when the user cancels the file dialog.
		String path = fileTransferManager.chooseSaveFile();
		if (path == null)
			return false;
		EtsMdiDocument doc = (EtsMdiDocument) child.getDocument();
		if (!fileTransferManager.saveDocument(doc, path))
			return false;
		// Path and recent-files list change only after a successful write.
		doc.setPathName(path);
		addLastFile(path);
		setTitle("");
		return true;
	}

	/** Schliesst das aktive Dokument, nachdem das Speichern angeboten wurde. */
	public void closeFile()
	{
		if (showWantToSaveDialog(true))
			closeFile(true);
	}

	public void closeFile(boolean closeDocument)
	{
		// With false it asks about saving first; with true it closes without asking.
		if (!closeDocument)
		{
			closeFile();
			return;
		}
		try
		{
			removeChild(getActiveChild());
			// Help prefix and title go back to their values without a document.
			initHelpParams();
			setTitle(ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"));
		}
		catch (PropertyVetoException e)
		{
			System.err.println("EtsApp: PropertyVetoException!");
		}
	}

	/** Beendet das Programm, nachdem das Speichern angeboten wurde. */
	public void exit()
	{
		if (!showWantToSaveDialog(true))
			return;
		// Settings such as the recent-files list are written before the program ends.
		saveProperties();
		dispose();
		System.exit(0);
	}

	public void closeConnection()
	{
		etsTransferManager.closeConnection();
	}

	public EtsMdiDocument getLoadProcessDocument()
	{
		return loadProcessDocument;
	}

	public void setLoadProcessDocument(EtsMdiDocument doc)
	{
		loadProcessDocument = doc;
	}

	public EtsMdiChildInfo getLoadProcessChildInfo()
	{
		return loadProcessChildInfo;
	}

	public void setLoadProcessChildInfo(EtsMdiChildInfo info)
	{
		loadProcessChildInfo = info;
	}
}
