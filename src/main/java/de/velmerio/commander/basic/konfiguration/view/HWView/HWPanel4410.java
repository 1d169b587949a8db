/*
 * Constructing it sets the shared HWPanel rows to 1 through 4 for the base-unit S0 ports, the S0
 * slot, slot 1 and slot 2, each with its own area in the image.
 */
package de.velmerio.commander.basic.konfiguration.view.HWView;

import java.awt.Rectangle;

/**
 * Hardwareansicht der COMpact 4410: S0 Grundgeraet, S0-Steckplatz, Steckplaetze 1 und 2.
 */
public class HWPanel4410 extends HWPanel
{
	public HWPanel4410()
	{
		super("HwCOMpact4410.gif", new int[] { 1, 2, 3, 4 }, new Rectangle[] {
			new Rectangle(20, 110, 130, 40), new Rectangle(20, 20, 130, 70), new Rectangle(180, 20, 160, 60),
			new Rectangle(180, 90, 160, 60) });
	}
}
