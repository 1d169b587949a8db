package de.velmerio.commander.basic.konfiguration.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.exception.general.LocalizedException;

/**
 * Reiterinhalt einer DECT-Basis: Name und Typ der Basis ueber ihrer Seriennummerntabelle. Der
 * Name benennt den Reiter, der Typ bestimmt die Pruefung der Seriennummern. Baut die Tabelle
 * und meldet ihren Listener fuer den Reiterwechsel an, der bei ungueltiger Eingabe auf dem
 * Reiter bleibt.
 */
class DectBaseNameInputPanel extends JPanel implements DocumentListener, ActionListener
{
	/** Name der Basis (Unterfrage 0 ihres Eintrags in DectBaseNameQuest). */
	private Question baseNameQuest;

	/** Typ der Basis (Unterfrage 1 desselben Eintrags). */
	private Question baseTypeQuest;

	private JTabbedPane tabs;

	private int tabIndex;

	private DectBaseTypeInterface serialPanel;

	private JPanel tablePanel;

	private JTextField nameField;

	private JComboBox typeBox;

	/**
	 * @param tabIndex Index, den der Reiter der Basis erhaelt
	 * @param mainQuest Frage der DECT-Ansicht
	 * @param tableQuest Frage der Seriennummerntabelle
	 */
	DectBaseNameInputPanel(Question baseNameQuest, JTabbedPane tabs, int tabIndex, Question mainQuest,
		QuestionTableDectSerialNrPanel serialPanel, Question tableQuest, int firstEditable, int slot,
		int portsPerSlot, int sPort)
	{
		super(new BorderLayout());
		this.baseNameQuest = baseNameQuest;
		this.tabs = tabs;
		this.tabIndex = tabIndex;
		this.serialPanel = serialPanel;
		JPanel kopf = new JPanel(new FlowLayout(FlowLayout.LEFT));
		int type = 0;
		if (baseNameQuest != null)
		{
			MultiQuestion eintrag = findEntry(mainQuest, baseNameQuest);
			if (eintrag != null)
			{
				kopf.setBorder(BorderFactory.createTitledBorder(eintrag.getText()));
				baseTypeQuest = eintrag.getQuestionAt(1);
			}
			nameField = new JTextField(baseNameQuest.getAnswer().getText(), 20);
			nameField.getDocument().addDocumentListener(this);
			kopf.add(new JLabel(baseNameQuest.getText()));
			kopf.add(nameField);
		}
		if (baseTypeQuest != null)
		{
			typeBox = new JComboBox();
			for (int i = 0; i < baseTypeQuest.getAnswerCount(); i++)
				typeBox.addItem(baseTypeQuest.getAnswerAt(i).getText());
			type = Math.max(0, baseTypeQuest.indexOfAnswer(baseTypeQuest.getAnswer()));
			typeBox.setSelectedIndex(type);
			typeBox.addActionListener(this);
			kopf.add(new JLabel(baseTypeQuest.getText()));
			kopf.add(typeBox);
		}
		add(kopf, BorderLayout.NORTH);
		tablePanel = serialPanel.getQuestionPanel(tableQuest, firstEditable, type);
		add(tablePanel, BorderLayout.CENTER);
		tabs.addChangeListener(serialPanel.getChangeListener());
	}

	/** Der Eintrag von DectBaseNameQuest, dessen Unterfrage 0 nameQuest ist. */
	private static MultiQuestion findEntry(Question mainQuest, Question nameQuest)
	{
		try
		{
			MultiQuestion pool = (MultiQuestion) mainQuest.getKnowledgeBase().getQuestion("DectBaseNameQuest");
			for (int i = 0; i < pool.getQuestionCount(); i++)
				if (((MultiQuestion) pool.getQuestionAt(i)).getQuestionAt(0) == nameQuest)
					return (MultiQuestion) pool.getQuestionAt(i);
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/** Neuer Basistyp: Antwort setzen, Tabelle danach pruefen und einfaerben. */
	public void actionPerformed(ActionEvent e)
	{
		int type = typeBox.getSelectedIndex();
		baseTypeQuest.setAnswer(baseTypeQuest.getAnswerAt(type));
		serialPanel.setDectBaseType(type);
		tablePanel.repaint();
	}

	/** Uebernimmt den Namen und benennt den Reiter danach. */
	private void nameChanged()
	{
		baseNameQuest.getAnswer().setText(nameField.getText());
		if (tabIndex < tabs.getTabCount())
			tabs.setTitleAt(tabIndex, nameField.getText());
	}

	public void insertUpdate(DocumentEvent e)
	{
		nameChanged();
	}

	public void removeUpdate(DocumentEvent e)
	{
		nameChanged();
	}

	public void changedUpdate(DocumentEvent e)
	{
		nameChanged();
	}
}
