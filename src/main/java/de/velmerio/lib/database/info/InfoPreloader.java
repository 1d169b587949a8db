package de.velmerio.lib.database.info;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Laedt die Daten eines Geraetes im Hintergrund: zuerst die gemeinsamen
 * Dateien, dann die Geraetedatei, deren Schluessel Vorrang haben.
 */
public class InfoPreloader extends Thread
{
	private String[] files;

	private InfoContainer infos;

	public InfoPreloader(String[] files)
	{
		this.files = files;
		setDaemon(true);
		start();
	}

	public void run()
	{
		Properties props = new Properties();
		for (int i = 0; i < files.length; i++)
		{
			try
			{
				InputStream in = InfoPreloader.class.getClassLoader().getResourceAsStream(files[i]);
				props.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			}
			catch (Exception e)
			{
				System.err.println("Geraetedaten nicht lesbar: " + files[i] + " " + e);
			}
		}
		infos = new InfoContainer(props);
	}

	/** Wartet, bis die Daten geladen sind. */
	public InfoContainer getInfosWait()
	{
		try
		{
			join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		return infos;
	}
}
