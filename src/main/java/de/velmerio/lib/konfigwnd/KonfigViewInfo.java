/*
 * Describes a configuration view for the window: its text, three images, first editable column,
 * and the question and question view bound to it, both settable later.
 */
package de.velmerio.lib.konfigwnd;

import javax.swing.ImageIcon;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.ViewInfo;

/**
 * Definition einer Ansicht: Text, Ansichtsklasse, Frage, Bilder.
 */
public interface KonfigViewInfo extends ViewInfo
{
	String getText();

	int getFirstEditableColumn();

	ImageIcon getImageUp();

	ImageIcon getImageDown();

	ImageIcon getImageFocus();

	Question getQuestion();

	void setQuestion(Question q);

	BaseQuestionView getQuestionView();

	void setQuestionView(BaseQuestionView view);

	void setViewName(String name);
}
