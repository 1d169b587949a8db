package de.velmerio.lib.ui.textfield;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Textfeld, das hoechstens maxLength Zeichen annimmt.
 */
public class LimitedTextField extends JTextField
{
	protected int maxLength;

	public LimitedTextField(String text, int maxLength)
	{
		this.maxLength = maxLength;
		setDocument(new LimitedDocument());
		setText(text);
	}

	/** true, wenn das Zeichen erlaubt ist. */
	protected boolean isAllowed(char c)
	{
		return true;
	}

	class LimitedDocument extends PlainDocument
	{
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null)
				return;
			StringBuffer ok = new StringBuffer();
			for (int i = 0; i < str.length(); i++)
				if (isAllowed(str.charAt(i)))
					ok.append(str.charAt(i));
			int room = maxLength - getLength();
			if (room <= 0)
				return;
			if (ok.length() > room)
				ok.setLength(room);
			super.insertString(offs, ok.toString(), a);
		}
	}
}
