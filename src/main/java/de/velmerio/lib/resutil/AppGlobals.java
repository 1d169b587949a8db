package de.velmerio.lib.resutil;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Globale Daten der Anwendung: Einstellungen, Texte und Hauptfenster.
 */
public class AppGlobals
{
	/** Einstellungen (SKILLS, Anlage, letzte Dateien), gelesen aus propertiesFile. */
	public static Properties appProperties = new Properties();

	/** Datei der Einstellungen im Arbeitsverzeichnis. */
	public static String propertiesFile = "commander.properties";

	/** Texte und Menues der Anwendung. */
	public static ResourceBundle appResource;

	public static JFrame appWindow;

	/** Pfad der Bilder im Klassenpfad. */
	public static String imagesPrefix = "de/velmerio/commander/basic/images/";

	public static boolean isDebugCheckProperties = false;

	public static boolean isDebugMode = false;

	/** Land der Anwendung, z.B. "DE" oder "GB". */
	public static String land = "DE";

	/** Waehrend eines Lade- oder Speichervorgangs true. */
	public static boolean loadsaveInProgress = false;
}
