package de.velmerio.lib.optionwnd;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Statusfenster einer Uebertragung mit der Anlage (wird mit dem Anlagen-Issue gefuellt).
 */
public class BaseEtsListener extends JDialog
{
	protected FinishedListener finishedListener;

	protected String modulKey;

	public BaseEtsListener(Frame owner, String title, boolean modal, boolean cancelable)
	{
		super(owner, title, modal);
	}

	public void setFinishedListener(FinishedListener listener)
	{
		finishedListener = listener;
	}

	public void setModulKey(String key)
	{
		modulKey = key;
	}
}
