package de.velmerio.lib.database.model;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.Question;

/**
 * Auswahlmodell eines editierbaren Auswahlfeldes: die Auswahl ist der Text
 * der Antwort der Frage, ein gewaehlter oder eingegebener Text wird ihr Text.
 */
public class EditableDataComboModel extends DataComboModel
{
	public EditableDataComboModel(Question q)
	{
		setDataElement(q);
	}

	public Object getSelectedItem()
	{
		Answer a = (itemList == null) ? null : itemList.getAnswer();
		return (a == null) ? null : a.getText();
	}

	public void setSelectedItem(Object item)
	{
		Answer a = (itemList == null) ? null : itemList.getAnswer();
		if ((a == null) || (item == null))
			return;
		String text = (item instanceof Answer) ? ((Answer) item).getText() : item.toString();
		if (!text.equals(a.getText()))
		{
			a.setText(text);
			fireContentsChanged(this, -1, -1);
		}
	}
}
