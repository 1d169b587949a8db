/*
 * setValues takes the row vectors and returns false without building anything when no row is
 * marked as colliding. Otherwise it builds the text, the table and the buttons, and the caller
 * shows the dialog and afterwards reads getDialogResult. Edits to MSN 1 are written into element 0
 * of the caller's own row vectors, so Cancel does not undo an edit that was already committed.
 */
package de.velmerio.commander.basic.dialog.msncollision;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Zeigt die MSNs der Module mit ihrer Kollision mit einem ISDN-Anschluss;
 * MSN 1 kann geaendert werden, wo sie Text ist. Eine Zeile: 0 MSN 1, 1 MSN 2, 2 Pool,
 * 3 Beschreibung, 4 Merker, 5 Position im Pool, 6 Kollision (Boolean).
 */
public class MsnCollisionDialog extends JDialog
{
	private Vector rows;

	/**
	 * Only OK sets this to true. Cancel and closing the window leave it false.
	 */
	private boolean dialogResult = false;

	private JTable table;

	public MsnCollisionDialog(Frame owner, boolean modal)
	{
		super(owner, ResUtil.ReadString(AppGlobals.appResource, "CollisionTitle"), modal);
	}

	/** Uebernimmt die Zeilen; false, wenn keine MSN kollidiert und nichts zu zeigen ist. */
	public boolean setValues(Vector rows)
	{
		this.rows = rows;
		boolean collision = false;
		for (int i = 0; i < rows.size(); i++)
			collision |= ((Boolean) ((Vector) rows.elementAt(i)).elementAt(6)).booleanValue();
		if (!collision)
			return false;
		table = new JTable(new CollisionModel());
		JTextArea text = new JTextArea(ResUtil.ReadString(AppGlobals.appResource, "CollisionText"));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton ok = new JButton(ResUtil.ReadString(AppGlobals.appResource, "OK"));
		JButton cancel = new JButton(ResUtil.ReadString(AppGlobals.appResource, "Abbrechen"));
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A cell edit that is still open is committed first. If the editor rejects the
				// value, the dialog stays open, so a typed MSN is not lost.
				if ((table.getCellEditor() == null) || table.getCellEditor().stopCellEditing())
					close(true);
			}
		});
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(text, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(560, 380);
		// The size is fixed, and the dialog is centred over its owner.
		setLocationRelativeTo(getOwner());
		return true;
	}

	private void close(boolean result)
	{
		dialogResult = result;
		dispose();
	}

	/** true, wenn der Benutzer mit OK bestaetigt hat. */
	public boolean getDialogResult()
	{
		return dialogResult;
	}

	/** Spalten: MSN 1 (aenderbar), MSN 2, Beschreibung, Kollision. */
	class CollisionModel extends AbstractTableModel
	{
		/**
		 * Maps each table column to a row element. For example, getValueAt(r, 2) reads element 3,
		 * the description, and column 3 reads element 6.
		 */
		private final int[] source = { 0, 1, 3, 6 };

		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return source.length;
		}

		public String getColumnName(int col)
		{
			// The headers come from the resource keys CollisionColumn0 to CollisionColumn3.
			return ResUtil.ReadString(AppGlobals.appResource, "CollisionColumn" + col);
		}

		public Class getColumnClass(int col)
		{
			// Column 3 holds the Boolean collision flag, so JTable draws it as a check box.
			return (col == 3) ? Boolean.class : String.class;
		}

		public Object getValueAt(int row, int col)
		{
			return ((Vector) rows.elementAt(row)).elementAt(source[col]);
		}

		/** MSN 1 nur, wo sie getippter Text ist; eine Auswahl (Call Through) wird in ihrer Ansicht geaendert. */
		public boolean isCellEditable(int row, int col)
		{
			Vector r = (Vector) rows.elementAt(row);
			// Element 2 is the pool and element 5 is the position as a String. The element found
			// there must be a ReferenzQuestion.
			Question q = (Question) ((Pool) r.elementAt(2)).elementAt(Integer.parseInt((String) r.elementAt(5)));
			// Only column 0 is editable, and only while the first referenced question is not a
			// PoolQuestion.
			return (col == 0) && !(((ReferenzQuestion) q).getRefQuestionAt(0) instanceof PoolQuestion);
		}

		/**
		 * Always writes to element 0, MSN 1, because column 0 is the only editable one.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			((Vector) rows.elementAt(row)).setElementAt(value, 0);
		}
	}
}
