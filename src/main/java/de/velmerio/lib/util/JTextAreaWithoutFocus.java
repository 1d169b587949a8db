package de.velmerio.lib.util;

import javax.swing.JTextArea;

/**
 * Textbereich fuer Erklaerungen, der keinen Fokus annimmt.
 */
public class JTextAreaWithoutFocus extends JTextArea
{
	public JTextAreaWithoutFocus()
	{
		setFocusable(false);
	}
}
