/*
 * Reads and writes configuration text (*.cfg) through Swing file choosers and remembers the last
 * directory under "LastDirectory" in the application properties. On load, loadDocument asks for a
 * file, then loadFile reads it as UTF-8. openDocument then uses readDocument to build the document
 * of the device named under Property_Device and adds a window for it. The static readDocument is
 * also what EtsTransferManager calls with the text received up to the device line. saveDocument
 * writes writeDocument() as UTF-8, and outcomes of loading are reported as TransferManagerResult.
 */
package de.velmerio.lib.etsapp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.optionwnd.BaseEtsListener;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Laedt und speichert Konfigurationsdateien (*.cfg).
 */
public class FileTransferManager
{
	protected EtsApp app;

	public FileTransferManager(EtsApp app)
	{
		this.app = app;
	}

	protected JFileChooser createChooser()
	{
		String dir = ResUtil.ReadString(AppGlobals.appProperties, "LastDirectory");
		// Starts in the last used directory, or in the working directory while none is stored yet.
		JFileChooser chooser = new JFileChooser((dir != null) ? dir : System.getProperty("user.dir"));
		chooser.setFileFilter(new FileNameExtensionFilter(
			ResUtil.ReadString(AppGlobals.appResource, "FileFilterText"), "cfg"));
		return chooser;
	}

	/** Fragt nach einer Datei und oeffnet sie in einem neuen Fenster. */
	public TransferManagerResult loadDocument(BaseEtsListener listener)
	{
		JFileChooser chooser = createChooser();
		// Cancelling is a failure with supressErrorDialog set, so the caller shows no error for
		// it.
		if (chooser.showOpenDialog(app) != JFileChooser.APPROVE_OPTION)
			return new TransferManagerResult(false, null, true);
		AppGlobals.appProperties.put("LastDirectory", chooser.getCurrentDirectory().getPath());
		return loadFile(chooser.getSelectedFile().getPath(), true);
	}

	/** Oeffnet die Datei path; mit addToLastFiles kommt sie in die Liste der letzten Dateien. */
	public TransferManagerResult loadFile(String path, boolean addToLastFiles)
	{
		// The finally block resets the flag on both success and failure.
		AppGlobals.loadsaveInProgress = true;
		try
		{
			// The whole file is read at once; a missing or unreadable file ends in the catch with
			// the path in the message.
			String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
			openDocument(text, path);
			if (addToLastFiles)
				app.addLastFile(path);
			return new TransferManagerResult(true, null, false);
		}
		catch (Exception e)
		{
			// e.toString() keeps the exception class in the message, e.g. "x.cfg:
			// java.nio.file.NoSuchFileException: x.cfg".
			return new TransferManagerResult(false, path + ": " + e, false);
		}
		finally
		{
			AppGlobals.loadsaveInProgress = false;
		}
	}

	/** Baut aus dem Text einer Konfiguration Dokument und Fenster. */
	protected void openDocument(String text, String path) throws IOException, LocalizedException
	{
		EtsMdiDocument document = readDocument(app, text);
		document.setPathName(path);
		// The baseline for isModified is taken last, after the window holds the document, so the
		// freshly opened document counts as unchanged.
		MdiChild child = (MdiChild) document.getChildInfo().createChild();
		child.setDocument(document);
		app.addChild(child);
		document.setUnmodified();
	}

	/** Das Dokument zum Text einer Konfiguration; das Geraet steht unter Property_Device. */
	public static EtsMdiDocument readDocument(EtsApp app, String text) throws IOException, LocalizedException
	{
		Properties p = new Properties();
		// The text is parsed here only to find the device; the document parses the full text
		// itself in doc.readDocument.
		p.load(new StringReader(text));
		String device = p.getProperty("Property_Device");
		EtsMdiChildInfo info = app.findChildInfo(device);
		if (info == null)
			throw new LocalizedException(ResUtil.ReadString(AppGlobals.appResource, "UnknownDevice") + " " + device);
		EtsMdiDocument doc = info.createDocument();
		doc.readDocument(text);
		return doc;
	}

	/** Schreibt doc nach path; setTitle gleicht es vorher ab (Gruppen-Logins), damit die Datei haelt, was das Fenster zeigt. */
	public boolean saveDocument(EtsMdiDocument doc, String path)
	{
		app.setTitle("");
		try
		{
			Files.write(new File(path).toPath(), doc.writeDocument().getBytes(StandardCharsets.UTF_8));
			// The baseline moves only after a successful write; after an IOException the document
			// still counts as modified.
			doc.setUnmodified();
			return true;
		}
		catch (IOException e)
		{
			javax.swing.JOptionPane.showMessageDialog(app, path + ": " + e.getMessage(),
				ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/** Fragt nach einem Dateinamen zum Speichern; null bei Abbruch. */
	public String chooseSaveFile()
	{
		JFileChooser chooser = createChooser();
		if (chooser.showSaveDialog(app) != JFileChooser.APPROVE_OPTION)
			return null;
		AppGlobals.appProperties.put("LastDirectory", chooser.getCurrentDirectory().getPath());
		String path = chooser.getSelectedFile().getPath();
		// The extension check ignores case: "a.CFG" stays as it is, while "a" becomes "a.cfg".
		return path.toLowerCase().endsWith(".cfg") ? path : path + ".cfg";
	}
}
