package de.velmerio.lib.database;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Auswahl unter den festen Antworten (info.Answers) und den gewaehlten
 * Antworten der Elemente des Pools info.Pool; folgt den Aenderungen des Pools.
 */
public class PoolQuestion extends Question implements ListDataListener
{
	protected Vector<Answer> fixedAnswers = new Vector<Answer>();

	protected Pool pool;

	public PoolQuestion(KnowledgeBase kern, ElementInfo info)
	{
		super(kern, info);
	}

	public void addAnswer(Answer a)
	{
		if (pool == null)
			fixedAnswers.addElement(a);
		super.addAnswer(a);
	}

	public void setPool(Pool pool)
	{
		this.pool = pool;
		pool.addListDataListener(this);
		updateAnswers();
	}

	/** Baut die Antwortliste neu; eine noch vorhandene Auswahl bleibt. */
	protected void updateAnswers()
	{
		if (pool == null)
			return;
		answers = new Vector<Answer>(fixedAnswers);
		for (int i = 0; i < pool.size(); i++)
		{
			Object el = pool.elementAt(i);
			Answer a = (el instanceof Question) ? ((Question) el).getAnswer() : (Answer) el;
			if (a != null)
				answers.addElement(a);
		}
		if (!answers.contains(answer))
			answer = answers.contains(defaultAnswer) ? defaultAnswer
				: (answers.isEmpty() ? null : answers.firstElement());
	}

	public void intervalAdded(ListDataEvent e)
	{
		updateAnswers();
	}

	public void intervalRemoved(ListDataEvent e)
	{
		updateAnswers();
	}

	public void contentsChanged(ListDataEvent e)
	{
		updateAnswers();
	}
}
