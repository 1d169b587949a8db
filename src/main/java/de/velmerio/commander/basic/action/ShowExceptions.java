/*
 * Each public method reads its message from the application resource and passes it to show, which
 * opens a modal error dialog over the main window under the application title.
 */
package de.velmerio.commander.basic.action;

import javax.swing.JOptionPane;

import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Fehlermeldungen der COMmander-Konfiguration. Mit beenden = true endet das
 * Programm nach der Meldung.
 */
public class ShowExceptions
{
	private static void show(String text, boolean beenden)
	{
		JOptionPane.showMessageDialog(AppGlobals.appWindow, text,
			ResUtil.ReadString(AppGlobals.appResource, "AppWindowTitle"), JOptionPane.ERROR_MESSAGE);
		// The dialog blocks until it is closed, so the message is seen before the program exits
		// with status 1.
		if (beenden)
			System.exit(1);
	}

	public static void ErrorDocumentClose(boolean beenden)
	{
		show(ResUtil.ReadString(AppGlobals.appResource, "ErrorDocumentClose"), beenden);
	}

	public static void ErrorInterneTnPool(boolean beenden)
	{
		show(ResUtil.ReadString(AppGlobals.appResource, "ErrorInterneTnPool"), beenden);
	}

	public static void ErrorIntervalAddedLocalizedException(String modul, boolean beenden)
	{
		// The module name follows the resource text after one space.
		show(ResUtil.ReadString(AppGlobals.appResource, "ErrorIntervalAdded") + " " + modul, beenden);
	}

	public static void ErrorKeinExternenS0(boolean beenden)
	{
		show(ResUtil.ReadString(AppGlobals.appResource, "ErrorKeinExternenS0"), beenden);
	}
}
