/*
 * Constructing it sets the shared HWPanel rows: the base-unit S0 ports on Slots row 1 and slot 1
 * on row 2; the S0 slot and TSM 2 have no area.
 */
package de.velmerio.commander.basic.konfiguration.view.HWView;

import java.awt.Rectangle;

/**
 * Hardwareansicht der COMpact 4406: S0 Grundgeraet und Steckplatz 1.
 */
public class HWPanel4406 extends HWPanel
{
	public HWPanel4406()
	{
		super("HwCOMpact4406.gif", new int[] { 1, -1, 2, -1 }, new Rectangle[] {
			new Rectangle(20, 100, 130, 40), null, new Rectangle(180, 20, 160, 80), null });
	}
}
