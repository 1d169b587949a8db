package de.velmerio.lib.resutil;

/**
 * Erzeugt Objekte aus Klassennamen, die in den Ressourcen stehen.
 */
public class ResClassUtil
{
	/** Liefert eine neue Instanz oder null, wenn die Klasse nicht erzeugt werden kann. */
	public static Object getInstanceFromResourceClass(String className)
	{
		try
		{
			return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			System.err.println("Klasse nicht erzeugbar: " + className + " " + e);
			return null;
		}
	}
}
