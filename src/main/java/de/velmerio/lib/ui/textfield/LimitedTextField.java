package de.velmerio.lib.ui.textfield;

import javax.swing.JTextField;

import de.velmerio.lib.ui.textfield.document.LimitedDigitAndSternDocument;

/**
 * Textfeld, das hoechstens maxLength Zeichen annimmt.
 */
public class LimitedTextField extends JTextField
{
	public LimitedTextField(String text, int maxLength)
	{
		setDocument(new LimitedDigitAndSternDocument(maxLength)
		{
			protected boolean isSupported(char c)
			{
				return isAllowed(c);
			}
		});
		setText(text);
	}

	/** true, wenn das Zeichen erlaubt ist. */
	protected boolean isAllowed(char c)
	{
		return true;
	}
}
