package de.velmerio.lib.database;

import javax.swing.DefaultListModel;

import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Geordnete Menge von Elementen (Fragen oder Antworten), aus der andere
 * Fragen waehlen. Ein Pool mit Vorlage (Questions[0] und Count) kann bis
 * MaxNum Elemente wachsen.
 */
public class Pool extends DefaultListModel
{
	protected KnowledgeBase kern;

	protected ElementInfo info;

	protected String index;

	protected Object lastRemovedElement;

	public Pool(KnowledgeBase kern, ElementInfo info, String index)
	{
		this.kern = kern;
		this.info = info;
		this.index = index;
	}

	public ElementInfo getInfo()
	{
		return info;
	}

	public String getModulName()
	{
		return info.modname;
	}

	public String getIdentName()
	{
		return (index == null) ? info.modname : info.modname + "_" + index;
	}

	/** Hoechstzahl der Elemente; ohne Angabe die aktuelle Anzahl. */
	public int getMaxNumElements()
	{
		return (info.MaxNum >= 0) ? info.MaxNum : size();
	}

	/** true, wenn Elemente aus der Vorlage angelegt werden koennen. */
	public boolean isVariable()
	{
		return info.MaxNum > info.Count;
	}

	public Object getLastRemovedElement()
	{
		return lastRemovedElement;
	}

	public void removeElementAt(int i)
	{
		lastRemovedElement = elementAt(i);
		super.removeElementAt(i);
	}

	/** Legt ein neues Element aus der Vorlage an; null, wenn der Pool voll ist. */
	public Question addNewElement() throws LocalizedException
	{
		if (size() >= getMaxNumElements())
			return null;
		Question q = kern.getQuestion(info.Questions[0], kern.newIndex(index, info.Questions[0]));
		addElement(q);
		return q;
	}

	/** Entfernt das Element an Position i mit seinen Unterfragen. */
	public void deleteElementAt(int i)
	{
		Object el = elementAt(i);
		removeElementAt(i);
		if (el instanceof Question)
			kern.forget((Question) el);
	}
}
