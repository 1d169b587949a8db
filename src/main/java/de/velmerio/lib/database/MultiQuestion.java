/*
 * Keeps its subquestions in one ordered Vector. Adding, inserting, removing and indexed access all
 * act on it directly, and subclasses override these methods to use other storage.
 */
package de.velmerio.lib.database;

import java.util.Enumeration;
import java.util.Vector;

import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Frage mit geordneten Unterfragen.
 */
public class MultiQuestion extends Question
{
	protected Vector questions = new Vector();

	public MultiQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}

	public void addQuestion(Question q) throws LocalizedException
	{
		questions.addElement(q);
	}

	public void insertQuestionAt(Question q, int idx)
	{
		// An idx beyond the size throws ArrayIndexOutOfBoundsException, which
		// KnowledgeBase.insertSubQuestionAt reports as false.
		questions.insertElementAt(q, idx);
	}

	public void removeQuestion(Question q)
	{
		questions.removeElement(q);
	}

	public Question getQuestionAt(int i)
	{
		return (Question) questions.elementAt(i);
	}

	public int getQuestionCount()
	{
		return questions.size();
	}

	/** Alle Unterfragen, auch die gerade nicht gewaehlten einer MultiListQuestion. */
	public Enumeration subQuestions()
	{
		return questions.elements();
	}

	public Object clone()
	{
		MultiQuestion q = (MultiQuestion) super.clone();
		// The copy gets its own Vector but shares the subquestion objects.
		q.questions = new Vector(questions);
		return q;
	}
}
