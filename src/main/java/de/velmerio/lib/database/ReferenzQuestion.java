/*
 * Question that stores no answers of its own: answer i is the currently chosen answer of
 * referenced question i, so the answer count always equals the number of references and changes to
 * a referenced question show here at once.
 */
package de.velmerio.lib.database;

import java.util.Vector;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Frage ohne eigene Antworten: ihre Antworten sind die gewaehlten Antworten
 * der Fragen in info.Questions (gleicher Index wie die Referenz).
 */
public class ReferenzQuestion extends Question
{
	protected Vector refs = new Vector();

	public ReferenzQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}

	public void addRefQuestion(Question q)
	{
		refs.addElement(q);
	}

	public Question getRefQuestionAt(int i)
	{
		return (Question) refs.elementAt(i);
	}

	public int getRefQuestionCount()
	{
		return refs.size();
	}

	public Answer getAnswer()
	{
		// An empty reference list yields null instead of an index error; otherwise the first
		// reference's answer stands for the question.
		return refs.isEmpty() ? null : getAnswerAt(0);
	}

	public Answer getAnswerAt(int i)
	{
		return getRefQuestionAt(i).getAnswer();
	}

	public int getAnswerCount()
	{
		return refs.size();
	}

	/**
	 * Matches by identity, not equality, and returns the first matching reference index or -1.
	 */
	public int indexOfAnswer(Answer a)
	{
		for (int i = 0; i < refs.size(); i++)
			if (getAnswerAt(i) == a)
				return i;
		return -1;
	}

	public Object clone()
	{
		ReferenzQuestion q = (ReferenzQuestion) super.clone();
		// Gives the copy its own vector so adding references to one question doesn't change the
		// other; the referenced questions themselves stay shared.
		q.refs = new Vector(refs);
		return q;
	}
}
