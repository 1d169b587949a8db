package de.velmerio.lib.database.model;

/**
 * Auswahlmodell, das nur die Antworten anbietet, deren Eintrag im Filter
 * true ist (Antworten jenseits des Filters werden angeboten).
 */
public class FilteredDataComboModel extends DataComboModel
{
	protected boolean[] filter;

	public void setFilter(boolean[] filter)
	{
		this.filter = filter;
		fireContentsChanged(this, -1, -1);
	}

	/** true, wenn Antwort i angeboten wird. */
	protected boolean isShown(int i)
	{
		return (filter == null) || (i >= filter.length) || filter[i];
	}

	public int getSize()
	{
		int n = 0;
		for (int i = 0; i < super.getSize(); i++)
			if (isShown(i))
				n++;
		return n;
	}

	public Object getElementAt(int index)
	{
		for (int i = 0; i < super.getSize(); i++)
			if (isShown(i) && (index-- == 0))
				return super.getElementAt(i);
		return null;
	}
}
