package de.velmerio.lib.database.model;

/**
 * Gefiltertes Auswahlmodell mit einer Filterzeile je Tabellenzeile
 * (setFilterRow waehlt sie) und Antworttexten, die nie angeboten werden.
 */
public class FilteredArrayDataComboModel extends FilteredDataComboModel
{
	protected boolean[][] filterArray;

	protected String[] forbiddenValues;

	public void setFilterArray(boolean[][] filterArray)
	{
		this.filterArray = filterArray;
	}

	public void setForbiddenValues(String[] values)
	{
		forbiddenValues = values;
	}

	/** Waehlt die Filterzeile row; ohne diese Zeile wird nicht gefiltert. */
	public void setFilterRow(int row)
	{
		setFilter(((filterArray != null) && (row >= 0) && (row < filterArray.length)) ? filterArray[row] : null);
	}

	protected boolean isShown(int i)
	{
		String text = itemList.getAnswerAt(i).getText();
		for (int k = 0; (forbiddenValues != null) && (k < forbiddenValues.length); k++)
			if ((text != null) && text.equals(forbiddenValues[k]))
				return false;
		return super.isShown(i);
	}
}
