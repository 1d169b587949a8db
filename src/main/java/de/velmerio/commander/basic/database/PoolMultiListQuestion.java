/*
 * A MultiListQuestion tied to a named pool keeps its sub questions and answers in step with that
 * pool. As a ListDataListener it creates or removes sub questions through the knowledge base when
 * pool entries are added or removed. Events from another pool or from a non-pool source are only
 * printed.
 */
package de.velmerio.commander.basic.database;

import de.velmerio.commander.basic.action.ShowExceptions;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.BaseDBElement;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiListQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolEntry;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.exception.general.LocalizedException;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PoolMultiListQuestion extends MultiListQuestion
    implements PoolEntry, ListDataListener {

    public PoolMultiListQuestion(KnowledgeBase dba, ElementInfo einfo) {
        super(dba, einfo);
    }

    /**
     * The pool name comes from the info; every event handler compares the event pool's module name
     * against it.
     */
    public final String getPoolName() {
        return info.Pool;
    }

    @Override
    public void addQuestion(Question que)
        throws LocalizedException
    {
        // For questions with type bit 0x1000, an empty or null name prefix is temporarily replaced
        // by the current list size, e.g. 3 entries give "3". The old prefix is restored in finally
        // even when the add throws.
        if ((que.getElementType() & 0x1000) != 0)
        {
            String prefix = this.getListQuestIdentNamePrefix();
            if (null == prefix || 1 > prefix.length())
            {
                setListQuestIdentNamePrefix(Integer.toString(listQuestions.size()));
            }
            try
            {
                super.addQuestion(que);
            }
            finally
            {
                setListQuestIdentNamePrefix(prefix);
            }
        }
        else
        {
            super.addQuestion(que);
        }
    }

    @Override
    public void insertAnswerAt(Answer ant, int idx)
        throws ArrayIndexOutOfBoundsException
    {
        // The answer vector is created lazily on first insertion; an index beyond its size makes
        // Vector throw ArrayIndexOutOfBoundsException.
        if (null == this.answers) { this.answers = new Vector<Answer>(); }
        this.answers.insertElementAt(ant, idx);
    }

    public void
    intervalAdded(ListDataEvent ld)
    {
        // The two event indices may arrive in either order, and the range between them is
        // inclusive.
        int min = Math.min(ld.getIndex0(), ld.getIndex1());
        int max = Math.max(ld.getIndex0(), ld.getIndex1());

        Object o = ld.getSource();

        if (o instanceof Pool)
        {
            Pool bew = (Pool) o;
            if (bew.getModulName().equals(this.getPoolName()))
            {
                if (null != this.kern)
                {
                    Answer defa = this.getDefaultAnswer();

                    // When the default answer sits at index 0, each new entry is shifted by one so
                    // it stays first: pool index 2 becomes list index 3.
                    int dix = 0;
                    if (null != defa)
                    {
                        dix = this.indexOfAnswer(defa);
                    }

                    for (int i = min; i <= max; i++)
                    {
                        BaseDBElement el = (BaseDBElement) bew.elementAt(i);
                        // Pool elements must be questions or answers, since the value is cast to
                        // Answer on insertion.
                        Object an = el;
                        if (el instanceof Question)
                        {
                            an = ((Question) el).getAnswer();
                        }
                        try
                        {
                            Question neu = this.kern.createSubQuestion(this);
                            if (null != neu)
                            {
                                int ix = i;
                                if (null != defa && 0 == dix) { ix++; }
                                // The answer is inserted only when the knowledge base accepted the
                                // sub question, which keeps sub question and answer positions
                                // aligned.
                                if (this.kern.insertSubQuestionAt(neu, this, ix))
                                {
                                    insertAnswerAt((Answer) an, ix);
                                }
                            }
                        }
                        catch (LocalizedException exc)
                        {
                            // A failure for one element is reported and the loop continues with
                            // the next index.
                            ShowExceptions.ErrorIntervalAddedLocalizedException(getModulName(), false);
                        }
                    }
                }
            }
            else
            {
                System.out.println(" Wrong Pool: " + bew.getModulName() + " != "
                    + this.getPoolName());
            }
        }
        else
        {
            System.out.println(" Wrong Caller: " + o);
        }
    }

    public void
    intervalRemoved(ListDataEvent ld)
    {
        Object o = ld.getSource();

        if (o instanceof Pool)
        {
            Pool bewo = (Pool) o;


            int aix = -1;
            // The removed entry is found through the pool's last removed element rather than the
            // event's indices.
            Object oldSub = bewo.getLastRemovedElement();
            if (null != oldSub)
            {
                // A pool element is a question or an answer, as in intervalAdded.
                Answer ant = (oldSub instanceof Question) ? ((Question) oldSub).getAnswer() : (Answer) oldSub;
                if (ant != null)
                {
                    aix = this.indexOfAnswer(ant);
                }
            }
            // A removed entry with no matching answer ends handling silently, before the pool name
            // is even checked.
            if (aix == -1) { return; }

            if (bewo.getModulName().equals(this.getPoolName()))
            {
                if (null != this.kern)
                {
                    // The answer is removed only when removing the sub question at the same index
                    // succeeded.
                    if (this.kern.removeSubQuestionAt(this, aix))
                    {
                        this.removeAnswer(this.getAnswerAt(aix));
                    }
                }
            }
            else
            {
                System.out.println(" Wrong Pool: " + bewo.getModulName() + " != "
                    + this.getPoolName());
            }
        }
        else
        {
            System.out.println(" Wrong Caller: " + o);
        }
    }

    public void
    contentsChanged(ListDataEvent ld)
    {
        // Content changes only validate the source; no sub question or answer is updated.
        Object o = ld.getSource();

        if (o instanceof Pool)
        {
            Pool bew = (Pool) o;

            if (!bew.getModulName().equals(this.getPoolName()))
            {
                System.out.println(" Wrong Pool: " + bew.getModulName() + " != "
                    + this.getPoolName());
            }
        }
        else
        {
            System.out.println(" Wrong Caller: " + o);
        }
    }

}
