package de.velmerio.lib.database.model;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class DataComboModel extends AbstractListModel implements ComboBoxModel
{
	protected Question itemList;

	public DataComboModel()
	{
	}

	public void setDataElement(Question q)
	{
		itemList = q;
	}

	public int getSize()
	{
		return (itemList == null) ? 0 : itemList.getAnswerCount();
	}

	public Object getElementAt(int i)
	{
		return itemList.getAnswerAt(i);
	}

	public void setSelectedItem(Object o)
	{
	}

	public Object getSelectedItem()
	{
		return (itemList == null) ? null : itemList.getAnswer();
	}
}
