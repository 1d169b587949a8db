/*
 * Builds the questions, answers and pools of one configuration from an InfoContainer and caches
 * each one under its name, or under "name_index" for an instance. getQuestion and getPool look in
 * the cache first and otherwise create the element. The default path of createQuestion and the
 * pool path of createPool store the new element before filling it, so recursive lookups of the
 * same key get that instance. save flattens row lists and chosen answers into a sorted map. load
 * replays such a map: all row lists first, ordered by nesting depth, then the answers by ident
 * name.
 */
package de.velmerio.lib.database;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.database.info.InfoContainer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Die Fragen, Antworten und Pools einer Konfiguration, erzeugt aus den
 * Geraetedaten. Eine Frage mit Index heisst "name_index"; ihre Unterfragen
 * tragen denselben Index. Die Fragen unter "Roots" entstehen sofort, alle
 * anderen beim ersten Zugriff.
 */
public class KnowledgeBase
{
	/**
	 * Supplies every ElementInfo and string value. It is consulted again on each lookup.
	 */
	protected InfoContainer infos;

	/** Fragen nach "name" bzw. "name_index". */
	protected Hashtable questions = new Hashtable();

	/**
	 * Pools by key(name, index), filled only by createPool. save walks this table to write the
	 * rows of variable pools.
	 */
	protected Hashtable pools = new Hashtable();

	/** Geteilte Auswahlantworten nach Namen. */
	protected Hashtable answerList = new Hashtable();

	/** Erzeuger der Fragen, die ein CreateQuestionInterface gebaut hat. */
	protected Hashtable creators = new Hashtable();

	/**
	 * Only the questions named under "Roots" are created here. Building them recursively creates
	 * every answer, subquestion and pool they reference.
	 */
	public KnowledgeBase(InfoContainer infos) throws LocalizedException
	{
		// Must be assigned before the root loop, because createQuestion reads infos.
		this.infos = infos;
		String[] roots = ResUtil.tokenize(infos.getString("Roots"));
		for (int i = 0; i < roots.length; i++)
			getQuestion(roots[i]);
	}

	/**
	 * Cache key shared by questions and pools. A null or empty index gives the bare name:
	 * key("Port", "2") is "Port_2", and key("Port", "") is "Port".
	 */
	private static String key(String name, String index)
	{
		return ((index == null) || (index.length() == 0)) ? name : name + "_" + index;
	}

	/** Index n unter dem Index prefix ("prefix_n", ohne prefix "n"). */
	private static String subIndex(String prefix, String n)
	{
		// Joins index levels the same way, so nested instances get paths: subIndex("1", "0") is
		// "1_0", and subIndex(null, "0") is "0".
		return ((prefix == null) || (prefix.length() == 0)) ? n : prefix + "_" + n;
	}

	/** Liefert den Wert aus den Geraetedaten oder null. */
	public String getString(String key)
	{
		return infos.getString(key);
	}

	public ElementInfo getInfo(String name) throws LocalizedException
	{
		// Other methods treat a null result as an element unknown to the device data.
		return infos.getInfo(name);
	}

	/**
	 * The element key given to each question built on the default path. Here it is just the name.
	 * The method is public and non-final, so subclasses can return something else.
	 */
	public Object createElementKey(String name) throws LocalizedException
	{
		return name;
	}

	public Question getQuestion(String name) throws LocalizedException
	{
		return getQuestion(name, null);
	}

	/**
	 * Both creation paths in createQuestion store the result under this same key. Repeated calls
	 * with equal name and index therefore return one instance.
	 */
	public Question getQuestion(String name, String index) throws LocalizedException
	{
		Question q = (Question) questions.get(key(name, index));
		return (q != null) ? q : createQuestion(name, index);
	}

	public Pool getPool(String name) throws LocalizedException
	{
		return getPool(name, null);
	}

	public Pool getPool(String name, String index) throws LocalizedException
	{
		// createPool stores under key(name, index), so a second call returns the cached pool.
		Pool p = (Pool) pools.get(key(name, index));
		return (p != null) ? p : createPool(name, index);
	}

	/** Die geteilte Auswahlantwort; null fuer unbekannte Namen und Text- oder Ja/Nein-Antworten. */
	public Answer getExistingAnswer(String name) throws LocalizedException
	{
		// The first call creates the answer and caches it. Later calls return the same object, so
		// every question listing this answer shares it.
		Answer a = (Answer) answerList.get(name);
		if (a == null)
		{
			ElementInfo ai = infos.getInfo(name);
			// Text and Ja/Nein answers hold a per-question value (load writes into them with
			// setText), so they are not shared. initQuestion gets them from createAnswer instead.
			if ((ai == null) || ((ai.Typ & (ElementInfo.QUESTION | ElementInfo.TEXT | ElementInfo.BOOL)) != 0))
				return null;
			a = createAnswer(name);
			answerList.put(name, a);
		}
		return a;
	}

	/** Eine neue Antwort des Elements name, null wenn es keine Antwort ist. */
	public Answer createAnswer(String name) throws LocalizedException
	{
		// Returns a new object on every call. BOOL elements get a BoolAnswer, and other
		// non-question elements get a plain Answer.
		ElementInfo ai = infos.getInfo(name);
		if ((ai == null) || ((ai.Typ & ElementInfo.QUESTION) != 0))
			return null;
		return ((ai.Typ & ElementInfo.BOOL) != 0) ? new BoolAnswer(ai) : new Answer(ai);
	}

	/** Nimmt eine Auswahlantwort in die geteilten Antworten auf. */
	public void addAnswerInList(Answer a) throws LocalizedException
	{
		// Text and bool answers are skipped. An earlier entry with the same module name is
		// replaced.
		if ((a.getInfo().Typ & (ElementInfo.TEXT | ElementInfo.BOOL)) == 0)
			answerList.put(a.getModulName(), a);
	}

	/**
	 * Loads the class named in the device data after trimming the name. Question subclasses need a
	 * (KnowledgeBase, ElementInfo) constructor. Any other class, such as a CreateQuestionInterface
	 * implementation, needs a no-argument constructor. Any reflection failure becomes a
	 * LocalizedException carrying the class name and the cause text.
	 */
	private Object instantiate(String className, ElementInfo info) throws LocalizedException
	{
		try
		{
			Class c = Class.forName(className.trim());
			if (Question.class.isAssignableFrom(c))
				return c.getConstructor(new Class[] { KnowledgeBase.class, ElementInfo.class })
					.newInstance(new Object[] { this, info });
			return c.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new LocalizedException("Klasse " + className + ": " + e);
		}
	}

	protected Question createQuestion(String name, String index) throws LocalizedException
	{
		ElementInfo info = infos.getInfo(name);
		// Unknown names and non-question elements fail at once, with the name in the message.
		if ((info == null) || ((info.Typ & ElementInfo.QUESTION) == 0))
			throw new LocalizedException("Frage fehlt in den Geraetedaten: " + name);
		Question q;
		// Without a ClassName, o stays null and the type bits below choose the class.
		Object o = (info.ClassName == null) ? null : instantiate(info.ClassName, info);
		// In the factory path the factory gets this knowledge base before createQuestion is
		// called. The result gets its index and is cached, but initQuestion is skipped, and the
		// ident name and element key are left as the factory set them.
		if (o instanceof CreateQuestionInterface)
		{
			CreateQuestionInterface c = (CreateQuestionInterface) o;
			c.setKnowledgeBase(this);
			q = c.createQuestion(name, index);
			if (q == null)
				throw new LocalizedException("Frage nicht erzeugbar: " + key(name, index));
			q.setIndex(index);
			// Remembering the factory makes createSubQuestion delegate row creation to it. It also
			// makes save skip row lists for this ListQuestion.
			creators.put(q, c);
			questions.put(key(name, index), q);
			return q;
		}
		// The checks run from specific to generic and the first match wins. An element with both
		// REFERENZ and LIST bits therefore becomes a ReferenzQuestion.
		if (o != null)
			q = (Question) o;
		else if (info.isTyp(ElementInfo.REFERENZ))
			q = new ReferenzQuestion(this, info);
		else if (info.isTyp(ElementInfo.POOLQUESTION))
			q = new PoolQuestion(this, info);
		else if (info.isTyp(ElementInfo.MULTILIST))
			q = new MultiListQuestion(this, info);
		else if (info.isTyp(ElementInfo.LIST))
			q = new ListQuestion(this, info);
		else if (info.isTyp(ElementInfo.POOLED | ElementInfo.POOLMULTI))
			q = new PoolMultiQuestion(this, info);
		else if (info.isTyp(ElementInfo.MULTI))
			q = new MultiQuestion(this, info);
		else
			q = new Question(this, info);
		q.setIndex(index);
		// Replaces the modname set by the Question constructor with the cache key, for example
		// "Port_2". save and load address the question by this key.
		q.setIdentName(key(name, index));
		q.setElementKey(createElementKey(name));
		// Cached before initQuestion, so any subquestion or pool that looks up this key during
		// initialisation gets this instance instead of building a second one.
		questions.put(key(name, index), q);
		initQuestion(q, info, index);
		return q;
	}

	/**
	 * For an INSTANCE question with an index, only the last index segment selects the pool
	 * instance: index "1_3" gives getPool(info.Pool, "3"). In every other case the unindexed pool
	 * is used.
	 */
	private Pool poolOf(ElementInfo info, String index) throws LocalizedException
	{
		if (info.isTyp(ElementInfo.INSTANCE) && (index != null))
			return getPool(info.Pool, index.substring(index.lastIndexOf('_') + 1));
		return getPool(info.Pool);
	}

	/**
	 * Adds answers to non-reference questions, then wires the structure by concrete type. The
	 * instanceof order matches the selection order in createQuestion.
	 */
	private void initQuestion(Question q, ElementInfo info, String index) throws LocalizedException
	{
		if (!(q instanceof ReferenzQuestion) && (info.Answers != null))
		{
			for (int i = 0; i < info.Answers.length; i++)
			{
				ElementInfo ai = infos.getInfo(info.Answers[i]);
				if (ai == null)
					throw new LocalizedException("Antwort fehlt in den Geraetedaten: " + info.Answers[i]);
				// Text and bool answers are built fresh for each question, and choice answers come
				// from the shared list.
				Answer a = ((ai.Typ & (ElementInfo.TEXT | ElementInfo.BOOL)) != 0)
					? createAnswer(info.Answers[i]) : getExistingAnswer(info.Answers[i]);
				q.addAnswer(a);
				// The default is matched by name. If several entries match, the last one wins.
				if (info.Answers[i].equals(info.DefAnswer))
					q.setDefaultAnswer(a);
			}
			// The initial choice is the default answer, else the first answer, so a present
			// Answers array must not be empty. In the text case below, DefAnswer "10" and index
			// "2" give the text "12"; both must parse as integers.
			q.setAnswer((q.getDefaultAnswer() != null) ? q.getDefaultAnswer() : q.getAnswerAt(0));
			// Textfrage mit Index i: DefAnswer ist die erste Nummer, Instanz i bekommt DefAnswer + i
			if ((q.getDefaultAnswer() == null) && (info.DefAnswer != null) && (index != null)
				&& q.getAnswer().isTextAnswer())
				q.getAnswer().setText(String.valueOf(Integer.parseInt(info.DefAnswer) + Integer.parseInt(index)));
		}
		// A missing Questions entry becomes an empty array, so the loops below run zero times.
		String[] names = (info.Questions == null) ? new String[0] : info.Questions;
		if (q instanceof ReferenzQuestion)
		{
			// The index is reduced to its last segment as in poolOf. Each referenced question is
			// looked up, and created if needed, with that index.
			String refIndex = (info.isTyp(ElementInfo.INSTANCE) && (index != null))
				? index.substring(index.lastIndexOf('_') + 1) : index;
			for (int i = 0; i < names.length; i++)
				((ReferenzQuestion) q).addRefQuestion(getQuestion(names[i], refIndex));
		}
		else if (q instanceof PoolQuestion)
		{
			((PoolQuestion) q).setPool(poolOf(info, index));
		}
		else if (q instanceof MultiListQuestion)
		{
			// The cast still dispatches to MultiListQuestion.addQuestion, which stores into
			// listQuestions. Each subquestion shares this question's index.
			for (int i = 0; i < names.length; i++)
				((MultiQuestion) q).addQuestion(getQuestion(names[i], index));
			// Only listener-capable questions with a Pool are linked. After registering, the
			// current contents are replayed as one INTERVAL_ADDED event from 0 to size-1, because
			// the listener hears only later changes.
			if ((q instanceof ListDataListener) && (info.Pool != null))
			{
				Pool p = poolOf(info, index);
				p.addListDataListener((ListDataListener) q);
				if (p.size() > 0)
					((ListDataListener) q).intervalAdded(
						new ListDataEvent(p, ListDataEvent.INTERVAL_ADDED, 0, p.size() - 1));
			}
		}
		else if (q instanceof ListQuestion)
		{
			// Count rows are created from the last template and appended. A Count of 0 or less
			// creates none.
			for (int i = 0; i < info.Count; i++)
				addSubQuestion(createSubQuestion(q), q);
		}
		else if (q instanceof PoolMultiQuestion)
		{
			// The constructor builds the rows and registers itself on the pool. The pool's
			// listener list holds the only reference to it.
			new PoolRows((PoolMultiQuestion) q, poolOf(info, index));
		}
		else if (q instanceof MultiQuestion)
		{
			// A plain MultiQuestion gets its named subquestions with its own index.
			for (int i = 0; i < names.length; i++)
				((MultiQuestion) q).addQuestion(getQuestion(names[i], index));
		}
	}

	/** Kleinster freie Index "praefix_n" fuer eine neue Instanz der Vorlage. */
	protected String newIndex(String prefix, String template)
	{
		// Searches upward from 0 for the first key not in the question cache. If "Row_0" and
		// "Row_1" exist and prefix is null, the result is "2". With prefix "1" the keys "Row_1_0",
		// "Row_1_1" and so on are checked. An index freed by forget can be reused.
		int n = 0;
		while (questions.containsKey(key(template, subIndex(prefix, String.valueOf(n)))))
			n++;
		return subIndex(prefix, String.valueOf(n));
	}

	/**
	 * Neue Zeile fuer eine Liste oder MultiListQuestion aus ihrer letzten
	 * Vorlage; wird noch nicht eingehaengt.
	 */
	public Question createSubQuestion(Question parent) throws LocalizedException
	{
		// Parents built by a factory delegate to it. Otherwise the last template gets a fresh
		// index. The new row is already cached in questions, but no parent holds it yet. The
		// result is null when the parent lists no templates.
		CreateQuestionInterface c = (CreateQuestionInterface) creators.get(parent);
		if (c != null)
			return c.createSubQuestion(parent);
		String[] t = parent.getInfo().Questions;
		if ((t == null) || (t.length == 0))
			return null;
		String template = t[t.length - 1];
		return getQuestion(template, newIndex(parent.getIndex(), template));
	}

	/**
	 * The parent must be a MultiQuestion. Virtual dispatch picks the subclass's addQuestion.
	 */
	public void addSubQuestion(Question sub, Question parent) throws LocalizedException
	{
		((MultiQuestion) parent).addQuestion(sub);
	}

	/**
	 * An index past the end makes Vector.insertElementAt throw. That exception is reported as
	 * false.
	 */
	public boolean insertSubQuestionAt(Question sub, Question parent, int idx) throws LocalizedException
	{
		try
		{
			((MultiQuestion) parent).insertQuestionAt(sub, idx);
			return true;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return false;
		}
	}

	/** Entfernt Unterfrage idx (bei einer MultiListQuestion aus allen Unterfragen). */
	public boolean removeSubQuestionAt(Question parent, int idx)
	{
		// Counts through subQuestions, which for a MultiListQuestion covers every list question
		// and not only the visible one. The method returns right after removing, so the
		// enumeration never continues past the change. A negative or too large idx gives false.
		Enumeration e = ((MultiQuestion) parent).subQuestions();
		for (int i = 0; e.hasMoreElements(); i++)
		{
			Question sub = (Question) e.nextElement();
			if (i == idx)
			{
				((MultiQuestion) parent).removeQuestion(sub);
				forget(sub);
				return true;
			}
		}
		return false;
	}

	/** Vergisst eine entfernte Frage mit allen Unterfragen; ein Pool, der sie fuehrt, verliert sie. */
	protected void forget(Question q)
	{
		// Removes the question from the cache. Collection.remove takes out a single mapping with
		// this value.
		questions.values().remove(q);
		// Iterates a snapshot of the pool table, so changes to the table during the removals do
		// not affect the loop. ParentPools are skipped because they drop the element themselves
		// when the sub-pool fires intervalRemoved.
		for (Enumeration e = new Vector(pools.values()).elements(); e.hasMoreElements();)
		{
			Pool p = (Pool) e.nextElement();
			if (!(p instanceof ParentPool) && p.contains(q))
				p.removeElementAt(p.indexOf(q));
		}
		if (q instanceof MultiQuestion)
		{
			// Copies the subquestions before recursing. Because subQuestions returns every row,
			// the hidden rows of a MultiListQuestion are forgotten too.
			Vector subs = new Vector(Collections.list(((MultiQuestion) q).subQuestions()));
			for (int i = 0; i < subs.size(); i++)
				forget((Question) subs.elementAt(i));
		}
	}

	/**
	 * A ParentPool is cached first and then filled with each Moduls pool under the same index, in
	 * order. A plain pool is cached first and then filled from Questions.
	 */
	protected Pool createPool(String name, String index) throws LocalizedException
	{
		ElementInfo info = infos.getInfo(name);
		if ((info == null) || ((info.Typ & (ElementInfo.POOL | ElementInfo.PARENTPOOL)) == 0))
			throw new LocalizedException("Pool fehlt in den Geraetedaten: " + name);
		if (info.isTyp(ElementInfo.PARENTPOOL))
		{
			ParentPool pp = new ParentPool(this, info, index);
			pools.put(key(name, index), pp);
			for (int i = 0; (info.Moduls != null) && (i < info.Moduls.length); i++)
				pp.addSubPool(getPool(info.Moduls[i], index));
			return pp;
		}
		Pool p = new Pool(this, info, index);
		pools.put(key(name, index), p);
		// The number of elements: Questions missing gives 0; Count 3 gives 3; Count -1 with four
		// names gives 4.
		int n = (info.Questions == null) ? 0 : ((info.Count >= 0) ? info.Count : info.Questions.length);
		for (int i = 0; i < n; i++)
		{
			// With a Count, every element is an instance of the template Questions[0]: index "1"
			// and Count 2 give "1_0" and "1_1". Without a Count, each named question takes the
			// pool's index, and other names become shared answers.
			if (info.Count >= 0)
				p.addElement(getQuestion(info.Questions[0], subIndex(index, String.valueOf(i))));
			else if (getInfo(info.Questions[i]).isTyp(ElementInfo.QUESTION))
				p.addElement(getQuestion(info.Questions[i], index));
			else
				p.addElement(getExistingAnswer(info.Questions[i]));
		}
		return p;
	}

	/**
	 * Haelt die Zeilen einer PoolMultiQuestion gleich den Elementen ihres
	 * Pools: Zeile i ist die Vorlage Questions[0] mit dem Index des Elements.
	 */
	class PoolRows implements ListDataListener
	{
		/**
		 * The question whose rows mirror the pool.
		 */
		PoolMultiQuestion pmq;

		Pool pool;

		/**
		 * Existing elements become rows first. After that the listener is registered, so only
		 * later changes arrive as events.
		 */
		PoolRows(PoolMultiQuestion pmq, Pool pool) throws LocalizedException
		{
			this.pmq = pmq;
			this.pool = pool;
			for (int i = 0; i < pool.size(); i++)
				pmq.addQuestion(row(i));
			pool.addListDataListener(this);
		}

		/**
		 * The row index joins the question's own index with the element's index, or with its
		 * position when the element is no indexed question. pmq index "1" and element index "4"
		 * give the template with "1_4". getQuestion caches rows, so the same element always maps
		 * to the same row.
		 */
		Question row(int i) throws LocalizedException
		{
			Object el = pool.elementAt(i);
			String elIndex = ((el instanceof Question) && (((Question) el).getIndex() != null))
				? ((Question) el).getIndex() : String.valueOf(i);
			Question row = getQuestion(pmq.getInfo().Questions[0], subIndex(pmq.getIndex(), elIndex));
			// A row with no text of its own follows the element's text through textObject.
			if (row.getText() == null)
				row.setTextObject(el);
			return row;
		}

		/**
		 * Inserts rows at the positions the pool reports. Any LocalizedException from row creation
		 * is printed, not passed on.
		 */
		public void intervalAdded(ListDataEvent e)
		{
			try
			{
				for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
					pmq.insertQuestionAt(row(i), i);
			}
			catch (LocalizedException ex)
			{
				ex.printStackTrace();
			}
		}

		/**
		 * Walks from index1 down to index0, so the lower positions stay valid. removeSubQuestionAt
		 * also forgets each row.
		 */
		public void intervalRemoved(ListDataEvent e)
		{
			for (int i = e.getIndex1(); i >= e.getIndex0(); i--)
				removeSubQuestionAt(pmq, i);
		}

		/**
		 * Nothing to do here: rows read their text live through textObject.
		 */
		public void contentsChanged(ListDataEvent e)
		{
		}
	}

	/** Alle erzeugten Fragen. */
	public Enumeration allQuestions()
	{
		// Returns a snapshot, so callers may create or forget questions while iterating.
		return new Vector(questions.values()).elements();
	}

	/**
	 * Schreibt die Konfiguration: das Geraet, die Zeilen der Listen und der
	 * veraenderlichen Pools (".Rows") und die Antwort jeder Frage (Name einer
	 * Auswahl, "#Position" einer Poolauswahl, Text oder true/false).
	 */
	public TreeMap save()
	{
		// The TreeMap keeps the output sorted by key.
		TreeMap p = new TreeMap();
		for (Enumeration e = pools.elements(); e.hasMoreElements();)
		{
			Pool pool = (Pool) e.nextElement();
			// ParentPools are skipped because their contents come from their sub-pools. A row list
			// holds the element indices separated by spaces, for example "0 1 3".
			if (pool.isVariable() && !(pool instanceof ParentPool))
			{
				StringBuffer rows = new StringBuffer();
				for (int i = 0; i < pool.size(); i++)
					rows.append(((Question) pool.elementAt(i)).getIndex()).append(' ');
				p.put(pool.getIdentName() + ".Rows", rows.toString().trim());
			}
		}
		for (Enumeration e = allQuestions(); e.hasMoreElements();)
		{
			Question q = (Question) e.nextElement();
			// Lists built by a factory are skipped. Their row indices are not written.
			if ((q instanceof ListQuestion) && !creators.containsKey(q))
			{
				StringBuffer rows = new StringBuffer();
				for (int i = 0; i < ((ListQuestion) q).getQuestionCount(); i++)
					rows.append(((ListQuestion) q).getQuestionAt(i).getIndex()).append(' ');
				p.put(q.getIdentName() + ".Rows", rows.toString().trim());
			}
			// Keys with a null value are left out: reference questions, questions without an
			// answer, and pooled choices not found in the list.
			String value = answerValue(q);
			if (value != null)
				p.put(q.getIdentName(), value);
		}
		return p;
	}

	private String answerValue(Question q)
	{
		// The checks run in order. References and missing answers give null. A non-pooled text or
		// bool answer gives its text, a shared choice gives its name, and anything else gives its
		// position, so the third answer of a PoolQuestion is "#2". Pooled questions skip the text
		// case because their answers belong to other questions.
		Answer a = q.getAnswer();
		if ((q instanceof ReferenzQuestion) || (a == null))
			return null;
		boolean pooled = (q instanceof PoolQuestion) || (q instanceof MultiListQuestion);
		if (!pooled && ((a instanceof BoolAnswer) || a.isTextAnswer()))
			return a.getText();
		if (answerList.get(a.getModulName()) == a)
			return a.getModulName();
		int i = q.indexOfAnswer(a);
		return (i < 0) ? null : "#" + i;
	}

	/** Liest eine mit save geschriebene Konfiguration desselben Geraetes. */
	public void load(Properties p) throws LocalizedException
	{
		// The device data must define Property_Device. A map with a different or missing device is
		// rejected.
		String device = getString("Property_Device");
		if (!device.equals(p.getProperty("Property_Device")))
			throw new LocalizedException("Konfiguration gehoert nicht zu " + device);
		// Row keys are ordered by their underscore count: "List_1.Rows" is stored as "1
		// List_1.Rows". Fewer underscores come first, so outer lists and pools are restored before
		// the rows nested in them.
		TreeMap rows = new TreeMap();
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
		{
			String k = (String) e.nextElement();
			if (k.endsWith(".Rows"))
				rows.put(k.replaceAll("[^_]", "").length() + " " + k, k);
		}
		for (java.util.Iterator it = rows.values().iterator(); it.hasNext();)
		{
			String k = (String) it.next();
			// Removes ".Rows" (5 characters) and resolves the rest as a pool or question.
			setRows(find(k.substring(0, k.length() - 5)), ResUtil.tokenize(p.getProperty(k)));
		}
		// Built after the rows are restored, so the rows created just now can be found.
		Hashtable byIdent = new Hashtable();
		for (Enumeration e = allQuestions(); e.hasMoreElements();)
		{
			Question q = (Question) e.nextElement();
			byIdent.put(q.getIdentName(), q);
		}
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
		{
			String k = (String) e.nextElement();
			if (k.endsWith(".Rows") || k.equals("Property_Device"))
				continue;
			// find creates the element if needed. Keys that still do not resolve are reported on
			// stderr and skipped.
			Object q = byIdent.get(k);
			if (q == null)
				q = find(k);
			if (q instanceof Question)
				setAnswerValue((Question) q, p.getProperty(k));
			else
				System.err.println("Unbekannter Eintrag in der Konfiguration: " + k);
		}
	}

	/** Sucht den Pool oder die Frage "name[_index]"; null, wenn es beides nicht gibt. */
	private Object find(String ident) throws LocalizedException
	{
		// Tries the longest name first, then cuts at each underscore from the right. "Port_1_2"
		// tries "Port_1_2", then "Port_1" with index "2", then "Port" with index "1_2". The first
		// known element decides; an element that is neither pool nor question gives null.
		for (int cut = ident.length(); cut > 0; cut = ident.lastIndexOf('_', cut - 1))
		{
			ElementInfo info = infos.getInfo(ident.substring(0, cut));
			String index = (cut < ident.length()) ? ident.substring(cut + 1) : null;
			if (info == null)
				continue;
			if ((info.Typ & (ElementInfo.POOL | ElementInfo.PARENTPOOL)) != 0)
				return getPool(info.modname, index);
			return ((info.Typ & ElementInfo.QUESTION) != 0) ? getQuestion(info.modname, index) : null;
		}
		return null;
	}

	private void setRows(Object target, String[] idx) throws LocalizedException
	{
		// For a pool, unwanted elements are deleted backwards, which also forgets them; then
		// missing indices are appended from the template and kept elements stay in place. A
		// ListQuestion gets its rows in exactly the listed order. Any other target, including
		// null, is ignored.
		Vector wanted = new Vector();
		for (int i = 0; i < idx.length; i++)
			wanted.addElement(idx[i]);
		if (target instanceof Pool)
		{
			Pool pool = (Pool) target;
			for (int i = pool.size() - 1; i >= 0; i--)
				if (!wanted.contains(((Question) pool.elementAt(i)).getIndex()))
					pool.deleteElementAt(i);
			for (int i = 0; i < idx.length; i++)
			{
				Question el = getQuestion(pool.getInfo().Questions[0], idx[i]);
				if (!pool.contains(el))
					pool.addElement(el);
			}
		}
		else if (target instanceof ListQuestion)
		{
			ListQuestion lq = (ListQuestion) target;
			for (int i = lq.getQuestionCount() - 1; i >= 0; i--)
				if (!wanted.contains(lq.getQuestionAt(i).getIndex()))
					removeSubQuestionAt(lq, i);
			String[] t = lq.getInfo().Questions;
			// The remaining rows are cleared without being forgotten. getQuestion finds them in
			// the cache and appends them in the saved order.
			lq.questions.removeAllElements();
			for (int i = 0; i < idx.length; i++)
				lq.addQuestion(getQuestion(t[t.length - 1], idx[i]));
		}
	}

	private void setAnswerValue(Question q, String value)
	{
		// "#i" picks by position, and a position past the end is ignored. The number must parse as
		// an integer.
		if (value.startsWith("#"))
		{
			int i = Integer.parseInt(value.substring(1));
			if (i < q.getAnswerCount())
				q.setAnswer(q.getAnswerAt(i));
			return;
		}
		Answer a = q.getAnswer();
		boolean pooled = (q instanceof PoolQuestion) || (q instanceof MultiListQuestion);
		if (!pooled && (a != null) && ((a instanceof BoolAnswer) || a.isTextAnswer()))
		{
			// The value is written into the current answer object, which is not shared for text
			// and bool answers.
			a.setText(value);
			return;
		}
		// Otherwise the answer is matched by module name. If several match, the last one wins.
		for (int i = 0; i < q.getAnswerCount(); i++)
			if (value.equals(q.getAnswerAt(i).getModulName()))
				q.setAnswer(q.getAnswerAt(i));
	}
}
