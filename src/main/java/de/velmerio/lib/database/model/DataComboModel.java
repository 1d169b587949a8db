package de.velmerio.lib.database.model;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.Question;

/**
 * Auswahlmodell ueber die Antworten einer Frage (des Datenelements); die
 * gewaehlte Antwort ist die Auswahl, eine neue Auswahl gilt sofort.
 */
public class DataComboModel extends AbstractListModel implements ComboBoxModel
{
	/** Die Frage, deren Antworten angeboten werden. */
	protected Question itemList;

	public DataComboModel()
	{
	}

	public void setDataElement(Question q)
	{
		itemList = q;
		fireContentsChanged(this, -1, -1);
	}

	public int getSize()
	{
		return (itemList == null) ? 0 : itemList.getAnswerCount();
	}

	public Object getElementAt(int i)
	{
		return itemList.getAnswerAt(i);
	}

	public Object getSelectedItem()
	{
		return (itemList == null) ? null : itemList.getAnswer();
	}

	public void setSelectedItem(Object item)
	{
		if ((itemList != null) && (item instanceof Answer) && (item != itemList.getAnswer()))
		{
			itemList.setAnswer((Answer) item);
			fireContentsChanged(this, -1, -1);
		}
	}
}
