package de.velmerio.lib.etsmdi;

import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Dokument einer Konfiguration mit Pfad und Aenderungsstand. Der Inhalt wird
 * als Text gelesen und geschrieben.
 */
public abstract class EtsMdiDocument
{
	protected String pathName;

	protected EtsMdiChildInfo childInfo;

	/** Text beim letzten Laden oder Speichern. */
	private String savedText;

	protected EtsMdiDocument(EtsMdiChildInfo childInfo)
	{
		this.childInfo = childInfo;
	}

	public EtsMdiChildInfo getChildInfo()
	{
		return childInfo;
	}

	public String getPathName()
	{
		return pathName;
	}

	public void setPathName(String pathName)
	{
		this.pathName = pathName;
	}

	public abstract String writeDocument();

	public abstract void readDocument(String text) throws LocalizedException;

	/** Text aus der Anlage, den postLoadDocument liest. */
	protected String transferText;

	public void setTransferText(String text)
	{
		transferText = text;
	}

	/**
	 * Nacharbeit nach dem Laden aus der Anlage: liest den empfangenen Text;
	 * false, wenn das Dokument nicht brauchbar ist.
	 */
	public boolean postLoadDocument() throws LocalizedException
	{
		if (transferText != null)
			readDocument(transferText);
		transferText = null;
		setUnmodified();
		return true;
	}

	/** Zeigt die Ansicht info erneut an. */
	public abstract void setViewInfo(ViewInfo info) throws LocalizedException;

	public boolean isModified()
	{
		return !writeDocument().equals(savedText);
	}

	public void setUnmodified()
	{
		savedText = writeDocument();
	}
}
