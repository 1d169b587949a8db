/*
 * Yes/no answer that keeps a boolean, shows it as the text "true" or "false" and takes its
 * starting value from the element's default answer string.
 */
package de.velmerio.lib.database.answers;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.info.ElementInfo;

/**
 * Ja/Nein-Antwort; ihr Anfangswert steht in DefAnswer.
 */
public class BoolAnswer extends Answer
{
	private boolean value;

	public BoolAnswer(ElementInfo info)
	{
		super(info);
		setValue(info.DefAnswer);
	}

	public boolean getValue()
	{
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	public void setValue(String value)
	{
		// Null counts as false; after trimming, only "true" in any letter case gives true, so "
		// TRUE " is true and "yes" or "1" is false.
		this.value = Boolean.valueOf((value == null) ? "false" : value.trim()).booleanValue();
	}

	public String getText()
	{
		return String.valueOf(value);
	}

	public void setText(String text)
	{
		setValue(text);
	}
}
