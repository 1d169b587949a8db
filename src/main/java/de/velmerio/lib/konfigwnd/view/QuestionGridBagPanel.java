/*
 * Builds a form for a question. A non-editable, wrapping text sits on top, and below it a scrolled
 * GridBagLayout holds one label-and-field row per answerable question. Subquestions that have no
 * answers but are themselves MultiQuestions become titled groups, filled recursively through
 * addQuestions and addQuestion. Check boxes and text fields write into the question's answer as
 * they change, through FieldListener, so saveToDoc has nothing left to commit.
 */
package de.velmerio.lib.konfigwnd.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import de.velmerio.lib.database.MultiListQuestion;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.model.BaseTableVectorModel;
import de.velmerio.lib.database.model.DataComboEventModel;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.ui.AuerComboBox;
import de.velmerio.lib.ui.BaseScrollPane;
import de.velmerio.lib.util.GBConstraints;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

/**
 * Formularansicht einer Frage: Kind 0 ist ihr Erklaerungstext, Kind 1 ein
 * Rollbereich um ein Panel mit den Paaren [Beschriftung, Eingabefeld] ihrer
 * Unterfragen (einer Frage ohne Unterfragen: ihr selbst). Unterfragen ohne
 * Antworten mit eigenen Unterfragen stehen als Gruppe mit Rahmen, die einer
 * MultiListQuestion nicht (ihre Auswahl ist das Feld). Jede Eingabe gilt
 * sofort (eine Auswahl meldet DataComboEventModel als ChangeEvent).
 */
public class QuestionGridBagPanel implements BaseQuestionView
{
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();

	protected EtsMdiDocument etsMdiDocument;

	protected Question quest;

	public QuestionGridBagPanel()
	{
	}

	public void setDocument(EtsMdiDocument doc)
	{
		etsMdiDocument = doc;
	}

	public EtsMdiDocument getDocument()
	{
		return etsMdiDocument;
	}

	public ViewInfo getViewInfo()
	{
		return viewInfo;
	}

	public JPanel getQuestionPanel(Question q, int firstEditable)
	{
		quest = q;
		if (q == null)
			return null;
		Help.getHelp().ExpandURL(q.getHelpUrl());
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		JTextArea text = new JTextAreaWithoutFocus();
		// Falls back to the short text when the question has no explanation text.
		text.setText((q.getQuestionText() != null) ? q.getQuestionText() : q.getText());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		panel.add(text, BorderLayout.NORTH);
		JPanel form = new JPanel(new GridBagLayout());
		// A MultiListQuestion goes to addQuestion as a whole, so it becomes one field row, or a
		// group only when it has no answers.
		if ((q instanceof MultiQuestion) && !(q instanceof MultiListQuestion))
			addQuestions(form, (MultiQuestion) q);
		else
			addQuestion(form, q);
		form.add(new JPanel(), new GBConstraints(0, form.getComponentCount(), 2, 1, 1, 1));
		panel.add(new BaseScrollPane(form), BorderLayout.CENTER);
		return panel;
	}

	private void addQuestions(JPanel form, MultiQuestion mq)
	{
		for (int i = 0; i < mq.getQuestionCount(); i++)
			addQuestion(form, mq.getQuestionAt(i));
	}

	/** Haengt die Zeile von q an form an. */
	protected void addQuestion(JPanel form, Question q)
	{
		// The grid row is the component count. A field row adds two components and a group adds
		// one, so rows 0, 2, 4 and so on can leave gaps, but they stay in order.
		int y = form.getComponentCount();
		GBConstraints gbc = new GBConstraints(0, y, 2, 1, 1, 0);
		gbc.insets = new Insets(2, 5, 2, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The group gets its own GridBagLayout, so its row numbers start again at 0 inside it.
		if ((q.getAnswerCount() == 0) && (q instanceof MultiQuestion))
		{
			JPanel group = new JPanel(new GridBagLayout());
			group.setBorder(BorderFactory.createTitledBorder((q.getText() == null) ? "" : q.getText()));
			addQuestions(group, (MultiQuestion) q);
			form.add(group, gbc);
			return;
		}
		// A question with no answers and no subquestions to group gets no row.
		if (q.getAnswerCount() == 0)
			return;
		JComponent field;
		// The order of checks matters. A ReferenzQuestion is always shown as a read-only label,
		// even when it would also pass the bool or text check.
		if (q instanceof ReferenzQuestion)
			field = new JLabel(BaseTableVectorModel.cellText(q));
		else if (BaseTableVectorModel.isBoolQuestion(q))
			field = new JCheckBox("", ((BoolAnswer) q.getAnswer()).getValue());
		else if (BaseTableVectorModel.isTextQuestion(q))
			field = new JTextField(q.getAnswer().getText(), 20);
		else
		{
			DataComboEventModel model = new DataComboEventModel();
			model.setDataElement(q);
			field = new AuerComboBox(model);
		}
		// The listener attaches itself to the field in its constructor, so no reference to it is
		// kept here.
		new FieldListener(q, field);
		gbc.anchor = GridBagConstraints.WEST;
		form.add(new JLabel((q.getText() == null) ? "" : q.getText()), gbc.set(0, y, 1, 1, 0, 0));
		form.add(field, gbc.set(1, y, 1, 1, 1, 0));
	}

	/**
	 * Only the question reference is dropped. Fields built earlier stay bound to their questions
	 * through their listeners.
	 */
	public void clearReferenzes()
	{
		quest = null;
	}

	/** Die Eingaben stehen schon in den Antworten. */
	public boolean saveToDoc()
	{
		// Always succeeds, because every edit is already written when it happens.
		return true;
	}

	/** Schreibt Text bzw. Ja/Nein eines Feldes bei jeder Aenderung in die Antwort. */
	static class FieldListener implements ActionListener, DocumentListener
	{
		private Question q;

		private JComponent field;

		FieldListener(Question q, JComponent field)
		{
			this.q = q;
			this.field = field;
			// Only check boxes and text fields are wired here. Labels are read-only, and combo
			// boxes work through their own model.
			if (field instanceof JCheckBox)
				((JCheckBox) field).addActionListener(this);
			else if (field instanceof JTextField)
				((JTextField) field).getDocument().addDocumentListener(this);
		}

		/**
		 * The cast matches the check box case, which is built only for questions that pass
		 * isBoolQuestion.
		 */
		public void actionPerformed(ActionEvent e)
		{
			((BoolAnswer) q.getAnswer()).setValue(((JCheckBox) field).isSelected());
		}

		public void insertUpdate(DocumentEvent e)
		{
			// The whole field text is written on every change, so typing "ab" stores "a" and then
			// "ab".
			q.getAnswer().setText(((JTextField) field).getText());
		}

		public void removeUpdate(DocumentEvent e)
		{
			// Deleting text must update the answer just as typing does.
			insertUpdate(e);
		}

		/**
		 * Plain text fields send no attribute changes, so there is nothing to write here.
		 */
		public void changedUpdate(DocumentEvent e)
		{
		}
	}
}
