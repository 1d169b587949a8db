package de.velmerio.commander.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import de.velmerio.commander.basic.konfiguration.KonfigManCom;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.resutil.AppGlobals;

/**
 * Startet das Programm im Test und bedient seine Dialoge, ohne dass ein
 * modaler Dialog den Test anhaelt.
 */
public class AppTestSupport
{
	/** Startet BasicMain mit eigenen Einstellungen (SKILLS wie angegeben). */
	public static BasicMain startApp(final String country, String skills) throws Exception
	{
		File props = File.createTempFile("commander", ".properties");
		props.deleteOnExit();
		AppGlobals.propertiesFile = props.getPath();
		AppGlobals.appProperties.clear();
		if (skills != null)
			AppGlobals.appProperties.put("SKILLS", skills);
		final BasicMain[] app = new BasicMain[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				app[0] = new BasicMain(new String[] { country });
			}
		});
		return app[0];
	}

	public static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Schliesst das Hauptfenster ohne Rueckfrage. */
	public static void close(final BasicMain app) throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				app.dispose();
			}
		});
	}

	/** Wartet auf einen sichtbaren Dialog, dessen Inhalt text enthaelt (null: irgendeiner). */
	public static JDialog waitForDialog(String text, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++)
				if ((ws[i] instanceof JDialog) && ws[i].isShowing()
					&& ((text == null) || contains(ws[i], text)))
					return (JDialog) ws[i];
			Thread.sleep(50);
		}
		return null;
	}

	private static boolean contains(Component c, String text)
	{
		if ((c instanceof JDialog) && text.equals(((JDialog) c).getTitle()))
			return true;
		if ((c instanceof javax.swing.JLabel) && String.valueOf(((javax.swing.JLabel) c).getText()).contains(text))
			return true;
		if ((c instanceof javax.swing.text.JTextComponent)
			&& String.valueOf(((javax.swing.text.JTextComponent) c).getText()).contains(text))
			return true;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (contains(k, text))
					return true;
		return false;
	}

	/** Der erste Knopf mit der Beschriftung label im Baum von c. */
	public static AbstractButton findButton(Component c, String label)
	{
		if ((c instanceof AbstractButton) && label.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
			{
				AbstractButton b = findButton(k, label);
				if (b != null)
					return b;
			}
		return null;
	}

	/** Die erste Komponente der Klasse type im Baum von c. */
	public static <T> T find(Component c, Class<T> type)
	{
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
			{
				T t = find(k, type);
				if (t != null)
					return t;
			}
		return null;
	}

	/**
	 * Beantwortet im Hintergrund den naechsten Dialog, der text enthaelt:
	 * waehlt in seiner Auswahlliste choice (falls nicht null) und drueckt button.
	 */
	public static Thread answerDialog(final String text, final Object choice, final String button)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					final JDialog d = waitForDialog(text, 20000);
					if (d == null)
						return;
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							if (choice != null)
							{
								JComboBox box = find(d, JComboBox.class);
								for (int i = 0; i < box.getItemCount(); i++)
									if (String.valueOf(box.getItemAt(i)).equals(String.valueOf(choice)))
										box.setSelectedIndex(i);
							}
							findButton(d, button).doClick();
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Waehlt im naechsten Dateidialog die Datei path und bestaetigt ihn. */
	public static Thread chooseFile(final String path)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					long end = System.currentTimeMillis() + 20000;
					JFileChooser chooser = null;
					while ((chooser == null) && (System.currentTimeMillis() < end))
					{
						JDialog d = waitForDialog(null, 20000);
						chooser = (d == null) ? null : find(d, JFileChooser.class);
						Thread.sleep(100);
					}
					final JFileChooser c = chooser;
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							c.setSelectedFile(new File(path));
							c.approveSelection();
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Legt ueber Datei > Neu eine Konfiguration fuer device an und liefert ihr Dokument. */
	public static KonfigManCom newDocument(final BasicMain app, String device) throws Exception
	{
		answerDialog(AppGlobals.appResource.getString("NewFileMessage"), device, "OK");
		onEdt(new Runnable()
		{
			public void run()
			{
				app.newFile();
			}
		});
		return (KonfigManCom) ((KonfigWnd) app.getActiveChild()).getDocument();
	}
}
