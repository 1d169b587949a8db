package de.velmerio.lib.database;

import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Erzeugt Fragen, deren Aufbau die Wissensbasis nicht selbst kennt. Die
 * Klasse wird in den Geraetedaten unter "frage.Class" genannt.
 */
public interface CreateQuestionInterface
{
	void setKnowledgeBase(KnowledgeBase kern);

	Question createQuestion(String ident, String index) throws LocalizedException;

	Question createSubQuestion(Question parent) throws LocalizedException;
}
