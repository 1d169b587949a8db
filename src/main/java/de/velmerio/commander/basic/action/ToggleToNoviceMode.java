/*
 * Menu action that sets BEGINNER through ToggleToExpertMode.setSkills, which also saves and
 * rebuilds the menus.
 */
package de.velmerio.commander.basic.action;

import java.awt.event.ActionEvent;

import de.velmerio.lib.action.EtsAction;

/**
 * Schaltet in den Anfaengermodus.
 */
public class ToggleToNoviceMode extends EtsAction implements SkillsDefines
{
	public void actionPerformed(ActionEvent e)
	{
		ToggleToExpertMode.setSkills(BEGINNER);
	}
}
