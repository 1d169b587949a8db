package de.velmerio.commander.basic.action;

/**
 * Die Einstellung SKILLS und ihre Werte.
 */
public interface SkillsDefines
{
	String SKILLS = "SKILLS";

	String EXPERT = "EXPERT";

	String BEGINNER = "BEGINNER";
}
