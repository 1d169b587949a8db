package de.velmerio.lib.resutil;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Lesen von Texten, Listen und Bildern aus den Ressourcen. Felder werden
 * unter "praefix" + Index (ab 0) abgelegt, Zeilen zweidimensionaler Felder
 * trennen ihre Spalten mit "|".
 */
public class ResUtil
{
	/** Liefert den Text oder null, wenn der Schluessel fehlt. */
	public static String ReadString(ResourceBundle bundle, String key)
	{
		if ((bundle == null) || (key == null))
			return null;
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	public static String ReadString(Properties props, String key)
	{
		return props.getProperty(key);
	}

	public static String[] ReadStringArray(ResourceBundle bundle, String prefix)
	{
		Vector v = new Vector();
		String s;
		while ((s = ReadString(bundle, prefix + v.size())) != null)
			v.addElement(s);
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public static String[][] ReadStringArray2Dimensional(ResourceBundle bundle, String prefix)
	{
		String[] rows = ReadStringArray(bundle, prefix);
		String[][] ret = new String[rows.length][];
		for (int i = 0; i < rows.length; i++)
			ret[i] = rows[i].split("\\|", -1);
		return ret;
	}

	public static int[] ReadIntArray(ResourceBundle bundle, String prefix)
	{
		String[] s = ReadStringArray(bundle, prefix);
		int[] ret = new int[s.length];
		for (int i = 0; i < s.length; i++)
			ret[i] = Integer.parseInt(s[i].trim());
		return ret;
	}

	public static URL getResourceURL(String name)
	{
		return ResUtil.class.getClassLoader().getResource(name);
	}

	/** Zerlegt eine durch Leerzeichen getrennte Liste. */
	public static String[] tokenize(String list)
	{
		if (list == null)
			return new String[0];
		StringTokenizer t = new StringTokenizer(list);
		String[] ret = new String[t.countTokens()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = t.nextToken();
		return ret;
	}
}
