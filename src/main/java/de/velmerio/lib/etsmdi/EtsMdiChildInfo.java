package de.velmerio.lib.etsmdi;

import de.velmerio.lib.database.info.InfoPreloader;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.mdi.MdiChildInfo;

/**
 * Ein Geraet: seine Daten (im Hintergrund geladen), seine Dokumente und
 * Fenster. Die Klasse der Dokumente steht unter "DocumentClass".
 */
public class EtsMdiChildInfo extends MdiChildInfo
{
	protected InfoPreloader loader;

	public EtsMdiChildInfo(String[] dataFiles)
	{
		loader = new InfoPreloader(dataFiles);
	}

	public InfoPreloader getLoader()
	{
		return loader;
	}

	public String getName()
	{
		return loader.getInfosWait().getString("Property_Device");
	}

	public Object createChild()
	{
		return new KonfigWnd(this);
	}

	/** Ein neues Dokument des Geraetes mit den Vorgaben der Geraetedaten. */
	public EtsMdiDocument createDocument() throws LocalizedException
	{
		String cls = loader.getInfosWait().getString("DocumentClass");
		try
		{
			return (EtsMdiDocument) Class.forName(cls).getConstructor(new Class[] { EtsMdiChildInfo.class })
				.newInstance(new Object[] { this });
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			if (e.getCause() instanceof LocalizedException)
				throw (LocalizedException) e.getCause();
			throw new LocalizedException("Dokument nicht erzeugbar: " + e.getCause());
		}
		catch (Exception e)
		{
			throw new LocalizedException("Dokument nicht erzeugbar: " + cls + " " + e);
		}
	}
}
