/*
 * GridBagConstraints whose position, span and weights are set in one call; set returns this, so
 * one instance can be reset and passed to the next add.
 */
package de.velmerio.lib.util;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints, die sich in einem Aufruf setzen lassen.
 */
public class GBConstraints extends GridBagConstraints
{
	public GBConstraints(int x, int y, int width, int height, double wx, double wy)
	{
		set(x, y, width, height, wx, wy);
	}

	public GBConstraints set(int x, int y, int width, int height, double wx, double wy)
	{
		gridx = x;
		gridy = y;
		gridwidth = width;
		gridheight = height;
		weightx = wx;
		weighty = wy;
		return this;
	}
}
