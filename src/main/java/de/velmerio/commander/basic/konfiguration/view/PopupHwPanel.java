package de.velmerio.commander.basic.konfiguration.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.QuestionPopupMenu;

/**
 * Menue eines Steckplatzknopfes der Hardwareansicht: bietet die Module (Antworten) der Zeile
 * des zuletzt betaetigten Knopfes an; die Wahl geht an changeClickButton.
 */
class PopupHwPanel extends QuestionPopupMenu
{
	/** Die Frage Slots. */
	private Question slots;

	private HwCOMpactSelectionPanel owner;

	PopupHwPanel(Question slots, HwCOMpactSelectionPanel owner)
	{
		this.slots = slots;
		this.owner = owner;
	}

	/** Zeigt das Menue am Knopf des Ereignisses. */
	public void processMouseEvent(MouseEvent e)
	{
		final int row = owner.getSelectedButtonIndex();
		Question q = ((MultiQuestion) slots).getQuestionAt(row);
		popup = new JPopupMenu(q.getText());
		for (int i = 0; i < q.getAnswerCount(); i++)
		{
			final int answer = i;
			item = new JRadioButtonMenuItem(q.getAnswerAt(i).getText(), q.getAnswerAt(i) == q.getAnswer());
			item.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					owner.changeClickButton(row, answer);
				}
			});
			popup.add(item);
		}
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
