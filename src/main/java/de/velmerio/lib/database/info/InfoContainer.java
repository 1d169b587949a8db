package de.velmerio.lib.database.info;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Die geladenen Daten eines Geraetes. Elementbeschreibungen werden einmal
 * erzeugt und von allen Dokumenten des Geraetes geteilt.
 */
public class InfoContainer
{
	private Properties props;

	private Hashtable infos = new Hashtable();

	public InfoContainer(Properties props)
	{
		this.props = props;
	}

	/** Liefert den Wert oder null, wenn der Schluessel fehlt. */
	public String getString(String key)
	{
		return props.getProperty(key);
	}

	public synchronized ElementInfo getInfo(String name)
	{
		ElementInfo info = (ElementInfo) infos.get(name);
		if (info == null)
		{
			info = ElementInfo.read(props, name);
			if (info != null)
				infos.put(name, info);
		}
		return info;
	}
}
