package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Antwort einer Frage. Auswahlantworten werden von allen Fragen geteilt,
 * Textantworten gehoeren einer Frage.
 */
public class Answer extends BaseDBElement implements Cloneable
{
	protected String text;

	public Answer(ElementInfo info)
	{
		this.info = info;
		this.text = info.Name;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	/** true fuer eine Antwort mit freiem Text. */
	public boolean isTextAnswer()
	{
		return (info.Typ & ElementInfo.TEXT) != 0;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	public String toString()
	{
		return text;
	}
}
