/*
 * Switches the main window held in AppGlobals between wait and default cursor, and does nothing
 * while that window is null.
 */
package de.velmerio.lib.util;

import de.velmerio.lib.resutil.AppGlobals;

import java.awt.Cursor;

/**
 * Sanduhr ueber dem Hauptfenster.
 */
public class WaitCursor
{
	public static void showWait(boolean wait)
	{
		if (AppGlobals.appWindow != null)
			AppGlobals.appWindow.setCursor(Cursor.getPredefinedCursor(
				wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
