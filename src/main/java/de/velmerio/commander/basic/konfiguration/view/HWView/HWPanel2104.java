package de.velmerio.commander.basic.konfiguration.view.HWView;

import java.awt.Rectangle;

/**
 * Hardwareansicht der COMpact 2104.2 (und jeder nicht genannten Anlage): S0 Grundgeraet und
 * Steckplatz 1.
 */
public class HWPanel2104 extends HWPanel
{
	public HWPanel2104()
	{
		super("HwCOMpact2104.gif", new int[] { 1, -1, 2, -1 }, new Rectangle[] {
			new Rectangle(20, 70, 110, 40), null, new Rectangle(150, 20, 130, 50), null });
	}
}
