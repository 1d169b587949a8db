package de.velmerio.lib.optionwnd;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import de.velmerio.lib.action.ShowDialogs;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Statusfenster einer Uebertragung mit der Anlage: zeigt den Text zum
 * Modulschluessel und die empfangenen Bytes, bis die Uebertragung endet;
 * dann schliesst es sich und ruft den FinishedListener.
 */
public class BaseEtsListener extends JDialog
{
	protected FinishedListener finishedListener;

	protected String modulKey;

	protected JLabel textLabel = new JLabel(" ");

	protected JProgressBar progressBar = new JProgressBar();

	/** cancelable: Abbruch durch den Benutzer (hier nicht angeboten). */
	public BaseEtsListener(Frame owner, String title, boolean modal, boolean cancelable)
	{
		super(owner, title, modal);
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(true);
		progressBar.setString("");
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(textLabel, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		setContentPane(panel);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSize(380, 120);
		// ueber der Mitte, damit Meldungen waehrend der Uebertragung es nicht verdecken
		setLocationRelativeTo(owner);
		setLocation(getX(), Math.max(0, getY() - 160));
	}

	public void setFinishedListener(FinishedListener listener)
	{
		finishedListener = listener;
	}

	/** Der Text des Fensters steht in den Ressourcen unter key. */
	public void setModulKey(String key)
	{
		modulKey = key;
		String text = ResUtil.ReadString(AppGlobals.appResource, key);
		textLabel.setText((text != null) ? text : key);
	}

	/** Zeigt die Zahl der empfangenen Bytes (aus einem beliebigen Thread). */
	public void showProgress(final int bytes)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				progressBar.setString(bytes + " Byte");
			}
		});
	}

	/**
	 * Ende der Uebertragung (aus einem beliebigen Thread): error ist null bei
	 * Erfolg, sonst wird er nach dem Schliessen gemeldet.
	 */
	public void transferFinished(final String error)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dispose();
				if (finishedListener != null)
					finishedListener.loadingFinished(error == null);
				if (error != null)
					ShowDialogs.BasicMainCantLoad(error);
			}
		});
	}
}
