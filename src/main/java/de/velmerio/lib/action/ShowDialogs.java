/*
 * Static message boxes over the application window, titled with the AppWindowTitle resource. Most
 * go through show, which reads the text from a resource key and adds an optional detail on a new
 * line.
 */
package de.velmerio.lib.action;

import javax.swing.JOptionPane;

import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Meldungen der Anwendung.
 */
public class ShowDialogs
{
	private static void show(String key, String detail, int type)
	{
		String text = ResUtil.ReadString(AppGlobals.appResource, key);
		// With a null detail the resource text is shown as it is.
		if (detail != null)
			text = text + "\n" + detail;
		JOptionPane.showMessageDialog(AppGlobals.appWindow, text,
			ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), type);
	}

	public static void BasicMainBlueFieldAttention()
	{
		show("BlueFieldAttention", null, JOptionPane.WARNING_MESSAGE);
	}

	public static void BasicMainCantLoad(String detail)
	{
		show("CantLoad", detail, JOptionPane.ERROR_MESSAGE);
	}

	public static void BasicMainNoPrinterFound()
	{
		show("NoPrinterFound", null, JOptionPane.ERROR_MESSAGE);
	}

	public static void BasicMainRunDocumentReadError(String trace)
	{
		// The read error bypasses show and uses a scrollable 15-by-60 text area, so a long trace
		// fits in the dialog.
		JOptionPane.showMessageDialog(AppGlobals.appWindow,
			new javax.swing.JScrollPane(new javax.swing.JTextArea(
				ResUtil.ReadString(AppGlobals.appResource, "DocumentReadError") + "\n" + trace, 15, 60)),
			ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), JOptionPane.ERROR_MESSAGE);
	}

	public static void BasicMainTransmissionOK()
	{
		show("TransmissionOK", null, JOptionPane.INFORMATION_MESSAGE);
	}
}
