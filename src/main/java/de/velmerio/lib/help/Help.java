package de.velmerio.lib.help;

import java.net.URL;

/**
 * Hilfe der Anwendung. Die Seiten liegen im Klassenpfad unter pagePrefix;
 * die zuletzt angeforderte Seite ist die aktuelle Seite.
 */
public class Help
{
	private static Help help = new Help();

	public static String pagePrefix = "de/velmerio/commander/basic/help/";

	public static Help getHelp()
	{
		return help;
	}

	/**
	 * Liefert die volle URL der Seite und merkt sie als aktuelle Seite; null,
	 * wenn die Seite fehlt.
	 */
	public String ExpandURL(String page)
	{
		if (page == null)
			return null;
		URL url = Help.class.getClassLoader().getResource(pagePrefix + page);
		if (url == null)
			return null;
		return url.toString();
	}
}
