/*
 * Constructing it sets the shared HWPanel rows: the base-unit S0 ports on Slots row 1 and slot 1
 * on row 2; the S0 slot and TSM 2 have no area.
 */
package de.velmerio.commander.basic.konfiguration.view.HWView;

import java.awt.Rectangle;

/**
 * Hardwareansicht der COMpact 2206: S0 Grundgeraet und Steckplatz 1.
 */
public class HWPanel2206 extends HWPanel
{
	public HWPanel2206()
	{
		super("HwCOMpact2206.gif", new int[] { 1, -1, 2, -1 }, new Rectangle[] {
			new Rectangle(20, 90, 120, 40), null, new Rectangle(170, 20, 150, 70), null });
	}
}
