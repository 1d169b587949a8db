/*
 * Base for menu actions: initAction stores the name as the action command and reads the label and
 * tooltip resources derived from it; subclasses read the command back through getCommand to decide
 * what to do.
 */
package de.velmerio.lib.action;

import javax.swing.AbstractAction;
import javax.swing.Action;

import de.velmerio.lib.etsapp.EtsApp;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Menueaktion; Text und Hinweis kommen aus "name" + "Label" / "Tooltip".
 */
public abstract class EtsAction extends AbstractAction
{
	public void initAction(String name)
	{
		putValue(Action.ACTION_COMMAND_KEY, name);
		// E.g. the name "open" reads the keys "openLabel" and "openTooltip".
		putValue(Action.NAME, ResUtil.ReadString(AppGlobals.appResource, name + "Label"));
		putValue(Action.SHORT_DESCRIPTION, ResUtil.ReadString(AppGlobals.appResource, name + "Tooltip"));
	}

	public String getCommand()
	{
		return (String) getValue(Action.ACTION_COMMAND_KEY);
	}

	protected EtsApp getApp()
	{
		// The cast throws ClassCastException if the application window is not an EtsApp.
		return (EtsApp) AppGlobals.appWindow;
	}
}
