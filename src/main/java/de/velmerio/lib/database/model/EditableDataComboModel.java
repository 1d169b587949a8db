package de.velmerio.lib.database.model;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.Question;

/**
 * Auswahlmodell eines editierbaren Auswahlfeldes: die Auswahl ist der Text
 * der Antwort der Frage; ein gewaehlter oder eingegebener Text wird erst mit
 * setAnswerText ihr Text.
 */
public class EditableDataComboModel extends DataComboModel
{
	/** Gewaehlter oder eingegebener Text, null: der Text der Antwort. */
	protected String selected;

	public EditableDataComboModel(Question q)
	{
		setDataElement(q);
	}

	public void setDataElement(Question q)
	{
		selected = null;
		super.setDataElement(q);
	}

	public Object getSelectedItem()
	{
		if (selected != null)
			return selected;
		Answer a = (itemList == null) ? null : itemList.getAnswer();
		return (a == null) ? null : a.getText();
	}

	public void setSelectedItem(Object item)
	{
		Answer a = (itemList == null) ? null : itemList.getAnswer();
		if ((a == null) || (item == null))
			return;
		String text = (item instanceof Answer) ? ((Answer) item).getText() : item.toString();
		if (!text.equals(getSelectedItem()))
		{
			selected = text;
			fireContentsChanged(this, -1, -1);
		}
	}

	/** Schreibt den gewaehlten Text in die Antwort. */
	public void setAnswerText()
	{
		Answer a = (itemList == null) ? null : itemList.getAnswer();
		if ((a != null) && (selected != null) && !selected.equals(a.getText()))
			a.setText(selected);
	}
}
