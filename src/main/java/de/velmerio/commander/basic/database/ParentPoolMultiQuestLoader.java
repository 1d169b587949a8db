/*
 * Builds a pooled multi question from the ElementInfo that the knowledge base holds for an
 * identifier. The info's type bits and a resolved pool control the build. For each pool element it
 * looks up a question by name and index suffix and can wrap it in a per-element container
 * MultiQuestion. The answer list is then filled from the info's answer names and default answer.
 * setKnowledgeBase must run before createQuestion, and both createSubQuestion variants return
 * null.
 */
package de.velmerio.commander.basic.database;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.BaseDBElement;
import de.velmerio.lib.database.CreateQuestionInterface;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.ParentPool;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.resutil.AppGlobals;

import java.util.Enumeration;

public class ParentPoolMultiQuestLoader implements CreateQuestionInterface {

    /**
     * Starts as null; createQuestion dereferences it on its first step, so it must be set through
     * setKnowledgeBase beforehand.
     */
    protected KnowledgeBase kern = null;

    public final void setKnowledgeBase(KnowledgeBase dbasis) {
        kern = dbasis;
    }

    /**
     * Returns null when the info is missing, when a required type bit is absent, when the pool or
     * question names are absent, or when an element's sub pool cannot be matched. Otherwise it
     * returns the new PoolMultiQuestion; ineu is an optional instance suffix.
     */
    public Question createQuestion(String ident, String ineu)
        throws LocalizedException {
        Question ret = null;
        ElementInfo einfo = kern.getInfo(ident);
        if (null == einfo) {
            if (AppGlobals.isDebugCheckProperties) {
                System.out
                    .println("Fehler in Properties: Question "
                        + ident
                        + " hat kein ElementInfo");
            }
            return ret;
        }
        int typ = einfo.Typ;
        // Bit 1 of the type must be set; without it the problem is printed only when property
        // checking is on, and null is returned.
        if (0 == (1 & typ)) {
            if (AppGlobals.isDebugCheckProperties) {
                System.out.println("Fehler in Properties: Question "
                    + ident
                    + " hat falschen Typ");
            }
            return ret;
        }

        if (AppGlobals.isDebugMode) {
            System.out.println("ParentPoolMultiQuestLoader: createQuestion( "
                + ident
                + ", "
                + ineu
                + ")");
        }

        // Both bits 0x10 and 8 must be set; every other combination reaches the final else branch
        // and yields null.
        if (((0x10 & typ) != 0)
            && ((8 & typ) != 0)) {
            MultiQuestion mqBasis = null;

            ret = new PoolMultiQuestion(this.kern, einfo);
            mqBasis = (MultiQuestion) ret;


            Pool pl = null;
            // With bit 0x1000 and a non-empty suffix, only the part after the last underscore
            // picks the pool: "a_3" gives "3", while "abc" is used whole.
            if (((0x1000 & typ) != 0)
                && (null != ineu)
                && (0 < ineu.length())) {
                int ix = ineu.lastIndexOf("_");
                if (-1 != ix) {
                    pl = this.kern.getPool(einfo.Pool, ineu.substring(ix + 1));
                } else {
                    pl = this.kern.getPool(einfo.Pool, ineu);
                }
            } else {
                pl = this.kern.getPool(einfo.Pool);
            }

            mqBasis.setElementKey(kern.createElementKey(ident));
            // The identity name becomes ident_ineu only for a non-empty suffix; null or "" keeps
            // the default.
            if ((null != ineu) && (0 < ineu.length())) {
                mqBasis.setIdentName(ident + "_" + ineu);
            }
            mqBasis.setText(einfo.Name);

            String strix;
            // A non-null ineu is used even when empty; only a null ineu falls back to the info's
            // index string, with null mapped to "".
            if (null != ineu) {
                strix = ineu;
            } else {
                strix = einfo.IndexStr();
                if (null == strix) {
                    strix = "";
                }
            }

            // These checks come after the key and text were set, so the partly built question is
            // dropped by returning null.
            if (null == pl) {
                return null;
            }
            boolean pooled = (pl instanceof ParentPool);

            String[] quests = einfo.Questions;
            if (null == quests) {
                return null;
            }

            int aktAnz = pl.size();
            for (int count = 0; count < aktAnz; count++) {
                Question qu1 = null;
                BaseDBElement el = (BaseDBElement) pl.elementAt(count);
                // The text object is the element's answer when the element is a Question that has
                // one, otherwise the element itself.
                Object atext = el;
                if ((null != el) && (el instanceof Question)) {
                    Question qu = (Question) el;
                    Answer an = qu.getAnswer();
                    if (null != an) {
                        atext = an;
                    }
                }

                // With several question names on a pool that is not a ParentPool, each element
                // gets its own container built from a copy of the info, with bit 0x200 set and the
                // module name ident plus "Container".
                if ((1 < quests.length) && (!pooled)) {
                    ElementInfo minfo = (ElementInfo) einfo.clone();
                    ElementInfo.initAdresses(minfo);
                    minfo.Typ |= 0x200;
                    minfo.modname = ident + "Container";
                    qu1 = new MultiQuestion(this.kern, minfo);
                    qu1.setElementKey(kern.createElementKey(ident));
                    qu1.setTextObject(atext);
                }

                // The first question name, unless the pool is a ParentPool with more than one
                // question name: then the element's sub pool selects it, -1 when it isn't found.
                int nPool = ((pooled) && (1 < quests.length)) ? -1 : 0;
                Pool ppl = null;
                if ((pooled) && (1 < quests.length)) {
                    ppl = ((ParentPool) pl).getPoolOfElement(el);
                    if (null != ppl) {
                        nPool = ((ParentPool) pl).indexOfSubPool(ppl);
                    }
                }

                // without a matching sub pool no question can be built
                if (-1 == nPool) {
                    return null;
                }

                // The index is the element's position inside its sub pool when one was found, else
                // its position in the whole pool.
                int i = count;
                if (null != ppl) {
                    i = ppl.indexOf(el);
                }

                // Index suffix example: strix "A" and i 2 give "A_2"; an empty strix gives just
                // "2".
                String oix = null;
                if ((null != strix) && (0 < strix.length())) {
                    oix = strix + "_" + i;
                } else {
                    oix = "" + i;
                }

                Question quest = null;

                quest = kern.getQuestion(quests[nPool], oix);

                if (null != quest) {
                    // The text is filled only when the question has none, and a PoolMultiQuestion
                    // never gets this element text.
                    if (null == quest.getText()) {
                        if (!(quest instanceof PoolMultiQuestion)) {
                            quest.setTextObject(atext);
                        }
                    }

                    // When the looked-up question has the element's module name, the element
                    // itself, cast to Question, goes into the container; otherwise the looked-up
                    // question does.
                    if (quest.getModulName().equals(el.getModulName())) {

                        if (null != qu1) {
                            ((MultiQuestion) qu1).addQuestion((Question) el);
                        }
                    } else {
                        if (null != qu1) {
                            ((MultiQuestion) qu1).addQuestion(quest);
                        }
                    }
                    // Without a container, the looked-up question itself is what gets added to the
                    // basis.
                    if (null == qu1) {
                        qu1 = quest;
                    }
                    Answer an = quest.getAnswer();
                    // An answer with the element's module name is swapped for the element, cast to
                    // Answer, so the question refers to the pool's own object.
                    if ((null != an) && (el.getModulName().equals(an.getModulName()))) {
                        quest.removeAnswer(an);
                        quest.addAnswer((Answer) el);
                        quest.setAnswer((Answer) el);
                    }
                }

                // Containers that ended up with no question are not added to the basis.
                if (qu1 instanceof MultiQuestion) {
                    if (0 < ((MultiQuestion) qu1).getQuestionCount()) {
                        mqBasis.addQuestion(qu1);
                    }
                } else {
                    mqBasis.addQuestion(qu1);
                }
            }

            String[] answers = einfo.Answers;

            // Answers are filled only when the basis has none yet; each name reuses an existing
            // answer or creates one, and it is also registered in the knowledge base's answer
            // list.
            if ((null != answers) && (0 == mqBasis.getAnswerCount())) {
                Answer ap = null;

                for (int idx = 0; idx < answers.length; idx++) {
                    Answer ai = this.kern.getExistingAnswer(answers[idx]);
                    if (null == ai) {
                        ai = this.kern.createAnswer(answers[idx]);
                    }
                    if (null != ai) {
                        mqBasis.addAnswer(ai);
                        if ((null != einfo.DefAnswer)
                            && (einfo.DefAnswer.equals(answers[idx]))) {
                            ap = ai;
                        }
                        this.kern.addAnswerInList(ai);
                    }
                }

                // A default answer not among the listed names is fetched or created and placed
                // first.
                if ((null == ap) && (null != einfo.DefAnswer)) {
                    ap = this.kern.getExistingAnswer(einfo.DefAnswer);
                    if (null == ap) {
                        ap = this.kern.createAnswer(einfo.DefAnswer);
                    }
                    if (null != ap) {
                        mqBasis.insertAnswerAt(ap, 0);
                        this.kern.addAnswerInList(ap);
                    }
                }

                if (null != ap) {
                    mqBasis.setDefaultAnswer(ap);
                }
                // With exactly one answer name, the first listed answer becomes the current one.
                // For example, answers {"x"} with default "y" give the list [y, x], and y is
                // selected.
                if (1 == answers.length) {
                    Enumeration ean = mqBasis.answers();
                    if (ean.hasMoreElements()) {
                        mqBasis.setAnswer((Answer) ean.nextElement());
                    }
                }
            }

        }
        else {
            if (AppGlobals.isDebugCheckProperties) {
                System.out.println("Fehler in Properties: Question "
                    + ident
                    + " hat falschen Typ");
            }
            return null;
        }

        return ret;
    }


    /**
     * No sub questions are built by this loader; both variants return null.
     */
    public final Question createSubQuestion(Question que)
        throws LocalizedException {
        return null;
    }

    public Question createSubQuestion(String ident, String ineu)
        throws LocalizedException {
        return null;
    }


    private int indexOfName(String[] arlist, String mname) {
        int ret = -1;
        int i = 0;
        while (i < arlist.length) {
            if (mname.equals(arlist[i])) {
                break;
            }
            i++;
        }
        if (i < arlist.length) {
            ret = i;
        }
        return ret;
    }
}
