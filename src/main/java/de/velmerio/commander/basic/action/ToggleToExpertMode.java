/*
 * Menu action that stores EXPERT as the skill setting through setSkills, which the novice action
 * shares.
 */
package de.velmerio.commander.basic.action;

import java.awt.event.ActionEvent;

import de.velmerio.commander.basic.BasicMain;
import de.velmerio.lib.action.EtsAction;
import de.velmerio.lib.resutil.AppGlobals;

/**
 * Schaltet in den Expertenmodus.
 */
public class ToggleToExpertMode extends EtsAction implements SkillsDefines
{
	public void actionPerformed(ActionEvent e)
	{
		setSkills(EXPERT);
	}

	/** Speichert die Einstellung, baut Menues und Titel neu. */
	static void setSkills(String skills)
	{
		BasicMain main = (BasicMain) AppGlobals.appWindow;
		// Set before saveProperties so that the saved properties hold the new value.
		AppGlobals.appProperties.put(SKILLS, skills);
		main.saveProperties();
		// Either menu item may be null. For EXPERT or BEGINNER, the matching item is selected and
		// the other is cleared.
		if (main.toggleToExpertItem != null)
			main.toggleToExpertItem.setSelected(skills.equals(EXPERT));
		if (main.toggleToNoviceItem != null)
			main.toggleToNoviceItem.setSelected(skills.equals(BEGINNER));
		main.buildMenu();
		main.setTitle("");
	}
}
