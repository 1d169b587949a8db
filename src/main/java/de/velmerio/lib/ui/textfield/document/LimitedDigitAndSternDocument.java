/*
 * Plain document that filters each insertion. Characters outside the supported set are dropped,
 * and what is left is cut to maxLength minus the current length. Subclasses can change the filter
 * by overriding isSupported instead of replacing the set.
 */
package de.velmerio.lib.ui.textfield.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument, das hoechstens maxLength Zeichen aus dem erlaubten Zeichenvorrat
 * annimmt, anfangs Ziffern und '*'.
 */
public class LimitedDigitAndSternDocument extends PlainDocument
{
	private int maxLength;

	/**
	 * Default set; setSupportedCharacterCode replaces it, and an overridden isSupported bypasses
	 * it entirely.
	 */
	private String supported = "0123456789*";

	public LimitedDigitAndSternDocument(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public void setSupportedCharacterCode(String chars)
	{
		supported = chars;
	}

	/** true, wenn das Zeichen im erlaubten Zeichenvorrat liegt. */
	protected boolean isSupported(char c)
	{
		return supported.indexOf(c) >= 0;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
			return;
		StringBuffer ok = new StringBuffer();
		for (int i = 0; i < str.length(); i++)
			if (isSupported(str.charAt(i)))
				ok.append(str.charAt(i));
		// Example: maxLength 5 and length 3; pasting "12a34" first keeps "1234", then is cut to
		// "12".
		int room = maxLength - getLength();
		// A full document ignores the insert silently, without calling the superclass.
		if (room <= 0)
			return;
		if (ok.length() > room)
			ok.setLength(room);
		super.insertString(offs, ok.toString(), a);
	}
}
