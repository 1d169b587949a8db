/*
 * Text field of at most maxLength characters whose document drops every character that
 * Character.isDigit rejects.
 */
package de.velmerio.lib.ui.textfield;

/**
 * Textfeld fuer hoechstens maxLength Ziffern.
 */
public class LimitedDigitField extends LimitedTextField
{
	public LimitedDigitField(String text, int maxLength)
	{
		super(text, maxLength);
	}

	protected boolean isAllowed(char c)
	{
		return Character.isDigit(c);
	}
}
