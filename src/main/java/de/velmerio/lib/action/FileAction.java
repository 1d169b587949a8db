package de.velmerio.lib.action;

import java.awt.event.ActionEvent;

/**
 * Die Eintraege des Dateimenues; der Name des Eintrags waehlt die Funktion.
 */
public class FileAction extends EtsAction
{
	public void actionPerformed(ActionEvent e)
	{
		String cmd = getCommand();
		if (cmd.equals("new"))
			getApp().newFile();
		else if (cmd.equals("open"))
			getApp().loadChild();
		else if (cmd.equals("save"))
			getApp().saveFile();
		else if (cmd.equals("saveAs"))
			getApp().saveFileAs();
		else if (cmd.equals("close"))
			getApp().closeFile(false);
		else if (cmd.equals("exit"))
			getApp().exit();
	}
}
