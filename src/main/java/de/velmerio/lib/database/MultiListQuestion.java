package de.velmerio.lib.database;

import java.util.Enumeration;
import java.util.Vector;

import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Frage mit einer Unterfrage je Antwort. Die gewaehlte Antwort bestimmt die
 * aktuelle Unterfrage; nur sie ist als Unterfrage 0 sichtbar.
 */
public class MultiListQuestion extends MultiQuestion
{
	protected Vector listQuestions = new Vector();

	private String listQuestIdentNamePrefix;

	public MultiListQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}

	/** Haengt eine Unterfrage an; mit Praefix heisst sie "eigener Name_Praefix". */
	public void addQuestion(Question q) throws LocalizedException
	{
		String prefix = getListQuestIdentNamePrefix();
		if ((prefix != null) && (prefix.length() > 0))
			q.setIdentName(getIdentName() + "_" + prefix);
		listQuestions.addElement(q);
	}

	public void insertQuestionAt(Question q, int idx)
	{
		listQuestions.insertElementAt(q, idx);
	}

	public void removeQuestion(Question q)
	{
		listQuestions.removeElement(q);
	}

	/** Entfernt die Antwort; war sie gewaehlt, gilt wieder die Vorgabe. */
	public void removeAnswer(Answer a)
	{
		super.removeAnswer(a);
		if (getAnswer() == a)
			setAnswer(getDefaultAnswer());
	}

	protected String getListQuestIdentNamePrefix()
	{
		return listQuestIdentNamePrefix;
	}

	protected void setListQuestIdentNamePrefix(String prefix)
	{
		listQuestIdentNamePrefix = prefix;
	}

	/** Die Unterfrage zur gewaehlten Antwort, null ohne passende Unterfrage. */
	public Question getCurrentQuestion()
	{
		int i = indexOfAnswer(getAnswer());
		return ((i >= 0) && (i < listQuestions.size())) ? (Question) listQuestions.elementAt(i) : null;
	}

	public int getQuestionCount()
	{
		return (getCurrentQuestion() == null) ? 0 : 1;
	}

	public Question getQuestionAt(int i)
	{
		Question q = getCurrentQuestion();
		if ((i != 0) || (q == null))
			throw new ArrayIndexOutOfBoundsException(i);
		return q;
	}

	public Enumeration subQuestions()
	{
		return listQuestions.elements();
	}

	public Object clone()
	{
		MultiListQuestion q = (MultiListQuestion) super.clone();
		q.listQuestions = new Vector(listQuestions);
		return q;
	}
}
