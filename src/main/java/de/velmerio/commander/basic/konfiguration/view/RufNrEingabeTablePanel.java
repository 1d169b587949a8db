/*
 * Shows the call-number table with a button below it that opens a dialog for appending consecutive
 * numbers to the underlying pool. The dialog first saves the view to the document, limits the
 * count to the pool's free places and proposes the number after the selected row. folgende
 * computes successors with BigInteger and keeps leading zeros. After adding, refreshView redraws
 * the table.
 */
package de.velmerio.commander.basic.konfiguration.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Tabelle der Anlagenrufnummern (eine Zeile je Element des Pools). Neue
 * Rufnummern legt der Dialog ShowNewRufNrDialog fortlaufend im Pool an; die
 * Fragen, die dem Pool folgen, wachsen mit.
 */
public class RufNrEingabeTablePanel extends QuestionTablePanel
{
	protected QuestionPopupMenu createPopupMenu(QuestionTablePanel panel)
	{
		return new NewNumberPopupMenu(panel);
	}

	/** Die Tabelle mit einem Knopf fuer neue Rufnummern darunter. */
	public JPanel getQuestionPanel(Question q, int firstEditable)
	{
		JPanel panel = super.getQuestionPanel(q, firstEditable);
		// If the base class returns no panel, null is passed on and no button is added.
		if (panel != null)
		{
			JButton neu = new JButton(ResUtil.ReadString(AppGlobals.appResource, "RufNrNeuText"));
			neu.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ShowNewRufNrDialog();
				}
			});
			JPanel knopf = new JPanel(new FlowLayout(FlowLayout.LEFT));
			knopf.add(neu);
			panel.add(knopf, BorderLayout.SOUTH);
		}
		return panel;
	}

	/**
	 * Fragt nach der ersten neuen Rufnummer (vorgegeben: die Nummer nach der
	 * markierten) und ihrer Anzahl und haengt sie fortlaufend an den Pool an.
	 */
	void ShowNewRufNrDialog()
	{
		Pool pool = getQuestionPool();
		// Nothing happens without a pool or when saveToDoc returns false, so numbers are only
		// appended after the view has been saved.
		if ((pool == null) || !saveToDoc())
			return;
		// Free places decide the choice, e.g. maximum 10 with 7 numbers gives 3, so the count box
		// offers 1 to 3; a full pool shows a message instead.
		int frei = pool.getMaxNumElements() - pool.size();
		if (frei <= 0)
		{
			JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource, "RufNrPoolVoll"));
			return;
		}
		int[] rows = getSelectedRows();
		Question markiert = (rows.length > 0) ? getCell(rows[0], 0) : null;
		// The proposal is the successor of the first selected row's column-0 answer; with no
		// selection or a non-digit answer the field starts empty.
		String start = (markiert == null) ? "" : folgende(markiert.getAnswer().getText());
		JTextField nummer = new JTextField(start, 12);
		Integer[] anzahl = new Integer[frei];
		for (int i = 0; i < frei; i++)
			anzahl[i] = Integer.valueOf(i + 1);
		JComboBox anzahlBox = new JComboBox(anzahl);
		JPanel eingabe = new JPanel(new GridLayout(0, 2, 5, 5));
		eingabe.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "RufNrErste")));
		eingabe.add(nummer);
		eingabe.add(new JLabel(ResUtil.ReadString(AppGlobals.appResource, "RufNrAnzahl")));
		eingabe.add(anzahlBox);
		if (JOptionPane.showConfirmDialog(AppGlobals.appWindow, eingabe,
			ResUtil.ReadString(AppGlobals.appResource, "RufNrNeuTitel"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		String nr = nummer.getText().trim();
		// Only digit strings pass; trim runs first, so " 0815 " is accepted as "0815".
		if (!nr.matches("[0-9]+"))
		{
			JOptionPane.showMessageDialog(AppGlobals.appWindow, ResUtil.ReadString(AppGlobals.appResource, "RufNrNurZiffern"));
			return;
		}
		try
		{
			// Selected index k adds k+1 numbers, and nr advances after each one, e.g. index 2 from
			// "0815" gives 0815, 0816 and 0817.
			for (int i = 0; i <= anzahlBox.getSelectedIndex(); i++, nr = folgende(nr))
			{
				Question neu = pool.addNewElement();
				// If addNewElement returns null, the loop stops early and the numbers added so far
				// stay in the pool.
				if (neu == null)
					break;
				neu.getAnswer().setText(nr);
			}
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
		// Runs on every path past the digit check, including after an exception.
		refreshView();
	}

	/** Die folgende Rufnummer mit gleich vielen Stellen, z.B. "0815" -> "0816"; sonst "". */
	private static String folgende(String nr)
	{
		if ((nr == null) || !nr.matches("[0-9]+"))
			return "";
		String s = new BigInteger(nr).add(BigInteger.ONE).toString();
		// Pads with zeros to the input length, e.g. "0099" gives 100 and then "0100"; "999" gives
		// "1000" and gains a digit.
		while (s.length() < nr.length())
			s = "0" + s;
		return s;
	}
}
