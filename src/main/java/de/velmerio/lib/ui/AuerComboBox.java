/*
 * Combo box that hands its model straight to JComboBox and adds nothing else.
 */
package de.velmerio.lib.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Auswahlfeld der Konfiguration.
 */
public class AuerComboBox extends JComboBox
{
	public AuerComboBox(ComboBoxModel model)
	{
		super(model);
	}
}
