package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Liste von Zeilen, die die Wissensbasis aus der Vorlage Questions[0] erzeugt
 * (createSubQuestion) und anhaengt (addSubQuestion).
 */
public class ListQuestion extends MultiQuestion
{
	public ListQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}
}
