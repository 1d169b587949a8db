/*
 * Text area that looks like a label: read-only, unfocusable, transparent, in the label font,
 * word-wrapped at a fixed width.
 */
package de.velmerio.lib.ui;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Mehrzeiliger Text, der in der angegebenen Breite umbricht.
 */
public class MultiLineLabel extends JTextArea
{
	public MultiLineLabel(String text, int width)
	{
		super(text);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setFont(UIManager.getFont("Label.font"));
		// Setting the width first lets getPreferredSize below report the height of the text
		// wrapped at that width.
		setSize(new Dimension(width, Short.MAX_VALUE));
		setPreferredSize(new Dimension(width, getPreferredSize().height));
	}
}
