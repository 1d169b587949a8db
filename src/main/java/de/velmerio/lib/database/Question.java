/*
 * Holds one question's answer list, chosen answer, default answer, display text and identity,
 * meaning its ident name, index and element key. KnowledgeBase sets most of these after
 * construction. getText resolves the text through an optional text object, and toString prefers
 * the chosen answer's text.
 */
package de.velmerio.lib.database;

import java.util.Enumeration;
import java.util.Vector;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Frage der Wissensbasis mit ihren Antworten und der gewaehlten Antwort.
 */
public class Question extends BaseDBElement implements Cloneable
{
	protected KnowledgeBase kern;

	/**
	 * The positions in this list are the "#i" numbers that save and load use.
	 */
	protected Vector<Answer> answers = new Vector<Answer>();

	/**
	 * The chosen answer. setAnswer does not check that it is in the list.
	 */
	protected Answer answer;

	protected Answer defaultAnswer;

	protected String identName;

	/** Index der Instanz, null fuer eine einzelne Frage. */
	protected String index;

	protected String text;

	/** Antwort oder Element, dessen Text (bei einer Frage der ihrer Antwort) der Text der Frage ist. */
	protected Object textObject;

	protected Object elementKey;

	public Question(KnowledgeBase kern, ElementInfo info)
	{
		this.kern = kern;
		this.info = info;
		// Starts as the module name. KnowledgeBase replaces it with the cache key, for example
		// "Port_2".
		this.identName = info.modname;
		// Starts as info.Name. PoolRows links a text object only when this is null.
		this.text = info.Name;
	}

	public KnowledgeBase getKnowledgeBase()
	{
		return kern;
	}

	public String getIdentName()
	{
		return identName;
	}

	public void setIdentName(String identName)
	{
		this.identName = identName;
	}

	public String getIndex()
	{
		return index;
	}

	public void setIndex(String index)
	{
		this.index = index;
	}

	public String getText()
	{
		// An Answer gives its own text. A Question gives the text of its chosen answer, or its own
		// getText when it has no answer, so chains of text objects are followed. With no text
		// object the fixed text is returned.
		if (textObject instanceof Answer)
			return ((Answer) textObject).getText();
		if (textObject instanceof Question)
			return (((Question) textObject).getAnswer() != null) ? ((Question) textObject).getAnswer().getText()
				: ((Question) textObject).getText();
		return text;
	}

	public void setText(String text)
	{
		// Detaches the text object, so the fixed text takes effect.
		this.textObject = null;
		this.text = text;
	}

	public void setTextObject(Object textObject)
	{
		this.textObject = textObject;
	}

	public String getQuestionText()
	{
		return info.QuestText;
	}

	public String getHelpUrl()
	{
		return info.Help;
	}

	public String getErrorTxt()
	{
		return info.ErrorTxt;
	}

	public int getElementType()
	{
		return info.Typ;
	}

	public void setElementKey(Object key)
	{
		this.elementKey = key;
	}

	public Answer getAnswer()
	{
		return answer;
	}

	public void setAnswer(Answer answer)
	{
		this.answer = answer;
	}

	public Answer getAnswerAt(int i)
	{
		return answers.elementAt(i);
	}

	public int getAnswerCount()
	{
		return answers.size();
	}

	public int indexOfAnswer(Answer a)
	{
		return answers.indexOf(a);
	}

	public void addAnswer(Answer a)
	{
		answers.addElement(a);
	}

	public void insertAnswerAt(Answer a, int idx)
	{
		answers.insertElementAt(a, idx);
	}

	/** Entfernt die Antwort aus der Liste; die gewaehlte Antwort bleibt. */
	public void removeAnswer(Answer a)
	{
		answers.removeElement(a);
	}

	public Enumeration answers()
	{
		return answers.elements();
	}

	public Answer getDefaultAnswer()
	{
		return defaultAnswer;
	}

	public void setDefaultAnswer(Answer a)
	{
		this.defaultAnswer = a;
	}

	/** Flache Kopie mit eigener Antwortliste. */
	public Object clone()
	{
		try
		{
			// A shallow copy: the answer Vector is new, but the answer objects are shared.
			Question q = (Question) super.clone();
			q.answers = new Vector<Answer>(answers);
			return q;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen, since this class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}

	public String toString()
	{
		Answer a = getAnswer();
		// Shows the chosen answer's text when there is one, otherwise the question's text.
		return (a != null) ? a.getText() : getText();
	}
}
