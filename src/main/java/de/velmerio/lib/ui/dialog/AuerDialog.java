/*
 * Shows the message word-wrapped to width pixels inside a JOptionPane dialog, with the given icon
 * type and modality.
 */
package de.velmerio.lib.ui.dialog;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import de.velmerio.lib.ui.MultiLineLabel;

/**
 * Meldungsfenster mit umbrochenem Text.
 */
public class AuerDialog
{
	public static final int WARNING_ICON = JOptionPane.WARNING_MESSAGE;

	public static void showMessageDialog(Frame owner, String title, boolean modal, int icon,
		String message, int width)
	{
		JOptionPane pane = new JOptionPane(new MultiLineLabel(message, width), icon);
		JDialog dialog = pane.createDialog(owner, title);
		// createDialog returns a modal dialog; with modal false, setVisible then returns at once.
		dialog.setModal(modal);
		dialog.setVisible(true);
	}
}
