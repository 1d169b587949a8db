/*
 * Shows a non-modal dialog with the message in a padded label, centred on the owner, and disposes
 * it after millis milliseconds. A Swing timer fires once on the event thread to close it; because
 * the dialog is non-modal, setVisible returns at once.
 */
package de.velmerio.lib.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Meldung, die sich nach einer festen Zeit selbst schliesst.
 */
public class BusyMessage
{
	public static void showMessageTimeLimited(Frame owner, String title, String message, int millis)
	{
		final JDialog dialog = new JDialog(owner, title, false);
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		dialog.getContentPane().add(label);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		Timer timer = new Timer(millis, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});
		// Without this the timer would fire every millis and call dispose again and again.
		timer.setRepeats(false);
		timer.start();
		dialog.setVisible(true);
	}
}
