package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Gemeinsame Basis von Fragen und Antworten der Wissensbasis.
 */
public abstract class BaseDBElement
{
	protected ElementInfo info;

	public ElementInfo getInfo()
	{
		return info;
	}

	/** Name des Elements in den Geraetedaten. */
	public String getModulName()
	{
		return (info == null) ? null : info.modname;
	}
}
