/*
 * Concatenates the elements of its sub-pools in the order they were added and stays current by
 * listening to each one. Events from a sub-pool are shifted by the combined size of the sub-pools
 * before it.
 */
package de.velmerio.lib.database;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import de.velmerio.lib.database.info.ElementInfo;

/**
 * Pool aus den Elementen der Pools in info.Moduls, in deren Reihenfolge; folgt
 * ihren Aenderungen.
 */
public class ParentPool extends Pool implements ListDataListener
{
	protected Vector subPools = new Vector();

	public ParentPool(KnowledgeBase kern, ElementInfo info, String index)
	{
		super(kern, info, index);
	}

	public void addSubPool(Pool sub)
	{
		subPools.addElement(sub);
		for (int i = 0; i < sub.size(); i++)
			addElement(sub.elementAt(i));
		// The existing elements are copied before registering, so only later changes arrive as
		// events.
		sub.addListDataListener(this);
	}

	public int indexOfSubPool(Pool sub)
	{
		return subPools.indexOf(sub);
	}

	public Pool getSubPoolAt(int i)
	{
		return (Pool) subPools.elementAt(i);
	}

	public Pool getPoolOfElement(Object el)
	{
		for (int i = 0; i < subPools.size(); i++)
			if (getSubPoolAt(i).contains(el))
				return getSubPoolAt(i);
		return null;
	}

	private int offsetOf(Object sub)
	{
		int off = 0;
		// Adds up the current sizes of the sub-pools before sub: with sizes 3 and 2, the third
		// sub-pool starts at 5.
		for (int i = 0; (i < subPools.size()) && (subPools.elementAt(i) != sub); i++)
			off += getSubPoolAt(i).size();
		return off;
	}

	public void intervalAdded(ListDataEvent e)
	{
		Pool sub = (Pool) e.getSource();
		int off = offsetOf(sub);
		// Inserting at off + i keeps the elements in the sub-pool's order.
		for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
			insertElementAt(sub.elementAt(i), off + i);
	}

	public void intervalRemoved(ListDataEvent e)
	{
		int off = offsetOf(e.getSource());
		// Removes from the top down, so lower positions stay valid.
		for (int i = e.getIndex1(); i >= e.getIndex0(); i--)
			removeElementAt(off + i);
	}

	public void contentsChanged(ListDataEvent e)
	{
		int off = offsetOf(e.getSource());
		// Forwards the change as this pool's own event, shifted by the offset.
		fireContentsChanged(this, off + e.getIndex0(), off + e.getIndex1());
	}
}
