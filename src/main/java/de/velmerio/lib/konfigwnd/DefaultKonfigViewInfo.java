/*
 * Holds one view definition read from device data under keys prefixed with the view name. An
 * instance made with the empty constructor is unbound. setQuestionView binds the view's own info
 * to the definition that made the view. From then on, name, text, question name, first editable
 * column and images come from that definition through getDefinition. Question, question view, view
 * name and modus stay per instance.
 */
package de.velmerio.lib.konfigwnd;

import javax.swing.ImageIcon;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.info.InfoContainer;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResClassUtil;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Ansichtsdefinition aus den Geraetedaten ("ansicht.Name", ".ViewClass",
 * ".Quest", ".Views", ".FirstEditable", ".ImageUp/Down/Focus"). Eine Ansicht
 * legt sich eine leere Info an; sie wird an die Definition gebunden, die die
 * Ansicht erzeugt hat, und liefert deren Werte.
 */
public class DefaultKonfigViewInfo implements KonfigViewInfo, DynamicViewInfo
{
	protected String name;
	protected String text;
	protected String viewClass;
	protected String questName;
	/**
	 * Unbound empty instances keep -1. Definitions use 0 when the key is missing.
	 */
	protected int firstEditable = -1;
	protected ImageIcon imageUp;
	protected ImageIcon imageDown;
	protected ImageIcon imageFocus;
	protected Question question;
	protected BaseQuestionView questionView;
	protected String viewName;
	protected int modus;
	/** Definition, an die diese Info gebunden ist. */
	protected DefaultKonfigViewInfo definition;

	public DefaultKonfigViewInfo()
	{
	}

	public DefaultKonfigViewInfo(String name, InfoContainer data)
	{
		this.name = name;
		text = data.getString(name + ".Name");
		viewClass = data.getString(name + ".ViewClass");
		questName = data.getString(name + ".Quest");
		String fe = data.getString(name + ".FirstEditable");
		// For example, " 2 " gives 2; text that is not a number throws NumberFormatException out
		// of the constructor.
		firstEditable = (fe == null) ? 0 : Integer.parseInt(fe.trim());
		imageUp = image(data.getString(name + ".ImageUp"));
		imageDown = image(data.getString(name + ".ImageDown"));
		imageFocus = image(data.getString(name + ".ImageFocus"));
	}

	private static ImageIcon image(String file)
	{
		if (file == null)
			return null;
		java.net.URL url = ResUtil.getResourceURL(AppGlobals.imagesPrefix + file);
		// A missing image resource yields a null icon instead of an error.
		return (url == null) ? null : new ImageIcon(url);
	}

	/** Die Definition dieser Info (sie selbst, wenn sie nicht gebunden ist). */
	public DefaultKonfigViewInfo getDefinition()
	{
		// Binding reaches one level only: the definition's own definition field is not followed.
		return (definition != null) ? definition : this;
	}

	public String getName()
	{
		return getDefinition().name;
	}

	public String getQuestName()
	{
		return getDefinition().questName;
	}

	public String getText()
	{
		return getDefinition().text;
	}

	public int getFirstEditableColumn()
	{
		return getDefinition().firstEditable;
	}

	public ImageIcon getImageUp()
	{
		return getDefinition().imageUp;
	}

	public ImageIcon getImageDown()
	{
		return getDefinition().imageDown;
	}

	public ImageIcon getImageFocus()
	{
		return getDefinition().imageFocus;
	}

	public Question getQuestion()
	{
		// This is not delegated, because each instance holds its own question.
		return question;
	}

	public void setQuestion(Question q)
	{
		question = q;
	}

	public BaseQuestionView getQuestionView()
	{
		// The view is created from viewClass once, on first request; unbound instances have no
		// viewClass and return only what was set.
		if ((questionView == null) && (viewClass != null))
			setQuestionView((BaseQuestionView) ResClassUtil.getInstanceFromResourceClass(viewClass));
		return questionView;
	}

	public void setQuestionView(BaseQuestionView view)
	{
		questionView = view;
		// A view whose info is this object itself is not bound, so an info never becomes its own
		// definition.
		if ((view != null) && (view.getViewInfo() instanceof DefaultKonfigViewInfo)
			&& (view.getViewInfo() != this))
			((DefaultKonfigViewInfo) view.getViewInfo()).definition = this;
	}

	public void setViewName(String name)
	{
		viewName = name;
	}

	public void setModus(int modus)
	{
		this.modus = modus;
	}

	public String toString()
	{
		// The bound definition's text is used, so a bound instance displays like its definition.
		return getText();
	}
}
