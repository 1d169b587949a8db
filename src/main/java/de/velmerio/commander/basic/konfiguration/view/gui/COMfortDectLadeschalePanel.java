/*
 * Builds a Swing form for the Ladeschale settings of each DECT Tn and keeps it in step with a
 * question tree. The constructor fills the combo boxes from pools and questions of the knowledge
 * base, lists in decttnAuswahl only the TnPool entries whose flag from isTNeinCOMfortDectTelefon
 * is true, loads the first one and builds the three sub-panels that getPanel later assembles. Each
 * DECT Tn owns one MultiQuestion inside the PoolMultiQuestion passed in, found by an "answer0 /
 * answer1" key, whose sub-questions 1 to 16 map one to one onto the sixteen setting widgets.
 * Changing the Tn selector runs saveToDoc, which writes the widgets back to the previously shown
 * Tn and then loads the new one, with selektierterDectTnIndex recording which Tn the widgets hold.
 */
package de.velmerio.commander.basic.konfiguration.view.gui;

import de.velmerio.commander.basic.database.isCOMfortTelefon;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.BoolAnswer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.ui.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Not a component itself: it owns the widgets and sub-panels, and callers obtain the visible form
 * through getPanel.
 */
public class COMfortDectLadeschalePanel
{
	
	/**
	 * Holds only the DECT Tn keys, in TnPool order, so an item's position here is not its TnPool
	 * position; lookups into the question tree therefore always go by key text, never by index.
	 */
	JComboBox decttnAuswahl = new JComboBox();

	JLabel label_ladeschaleEventAktiv = new JLabel();
	JCheckBox eventAktiv = new JCheckBox();

	JLabel label_konfig_ausLadeschale = new JLabel();
	JCheckBox konfigAusLadeschaleAktiv = new JCheckBox();
	JComboBox konfig_ausLadeschale = new JComboBox();
	
	JLabel label_konfig_inLadeschale = new JLabel();
	JCheckBox konfigInLadeschaleAktiv = new JCheckBox();
	JComboBox konfig_inLadeschale = new JComboBox();

	JLabel label_aws_tnGruppe = new JLabel();
	JComboBox aws_tnGruppe = new JComboBox();
	
	JLabel label_aws_rufart = new JLabel();
	JComboBox aws_rufart = new JComboBox();
	
	JLabel label_aws_aus_ladeschale_schaltart = new JLabel();
	JCheckBox awsAusLadeschaleAktiv = new JCheckBox();
	JComboBox awsAusLdsSchaltart = new JComboBox();
	
	JLabel label_aws_in_ladeschale_schaltart = new JLabel();
	JCheckBox awsInLadeschaleAktiv = new JCheckBox();
	JComboBox awsInLdsSchaltart = new JComboBox();
	
	JLabel label_chefsek_tn_auswahl = new JLabel();
	JComboBox chefsek_tn = new JComboBox();
	
	JLabel label_chefsek_tn_aus_ladeschale = new JLabel();
	JCheckBox chefSekAusLadeschaleAktiv = new JCheckBox();
	JComboBox chefSekAusLdsSchaltart = new JComboBox();
	
	JLabel label_chefsek_tn_in_ladeschale = new JLabel();
	JCheckBox chefSekInLadeschaleAktiv = new JCheckBox();
	JComboBox chefSekInLdsSchaltart = new JComboBox();

	/**
	 * Position in decttnAuswahl of the Tn whose values the widgets currently show; saveToDoc
	 * writes to this entry before moving it to the new selection. It starts at 0 because the
	 * constructor loads entry 0.
	 */
	int selektierterDectTnIndex = 0;
	private JPanel mainPanel;
	private JPanel konfigPanel;
	private JPanel eventPanel;
	private JPanel dectPanel;
	Insets insets = new Insets(5, 5, 5, 5);

	/**
	 * One flag per TnPool entry, read by the same position in the constructor loop, so it needs at
	 * least as many elements as TnPool has entries.
	 */
	boolean[] tnDectArray;

	/**
	 * Must be a PoolMultiQuestion whose children are MultiQuestions with a ReferenzQuestion at
	 * sub-question 0 and sub-questions 1 to 16 laid out as loadFromDoc and saveToDoc expect; both
	 * methods cast without checking.
	 */
	Question quest;

	/**
	 * Order matters here: the combos are filled and entry 0 is loaded before buildDectPanel
	 * attaches the selector's action listener, so neither filling nor the first load triggers
	 * saveToDoc.
	 */
	public COMfortDectLadeschalePanel(Question quest)
	{
		this.quest = quest;
		KnowledgeBase knowledgeBase = quest.getKnowledgeBase();

		selektierterDectTnIndex = 0;
		try
		{
			Pool konfigPool = knowledgeBase.getPool("KonfigPool");

			// The combo position is later used directly as the answer index of sub-questions 3 and
			// 5, so pool entry i must stand for answer i of those questions; both combos get the
			// same list.
			for (int i = 0; i < konfigPool.size(); i++)
			{
				Question konfigQuestion = (Question) konfigPool.elementAt(i);
				konfig_inLadeschale.addItem(konfigQuestion.getAnswer().getText());
				konfig_ausLadeschale.addItem(konfigQuestion.getAnswer().getText());
			}

			Pool interneTnPool = knowledgeBase.getPool("InterneTnAndGroupPool");

			// Entry i of this pool is stored as answer i + 1 of sub-question 6, because saveToDoc
			// adds one when writing; answer 0 has no combo entry.
			for (int i = 0; i < interneTnPool.size(); i++)
			{
				ReferenzQuestion tnGruppeQuestion = (ReferenzQuestion) interneTnPool.elementAt(i);
				aws_tnGruppe.addItem(tnGruppeQuestion.getAnswerAt(0).getText() + " / " + tnGruppeQuestion.getAnswerAt(1).getText());
			}

			Question rufartQuestion = knowledgeBase.getQuestion("LadeschaleRufumleitung");

			// Here and in the four Schaltart loops below, combo position equals answer position,
			// so loadFromDoc and saveToDoc copy indices between them without translation.
			for (int i = 0; i < rufartQuestion.getAnswerCount(); i++)
			{
				aws_rufart.addItem(rufartQuestion.getAnswerAt(i).getText());
			}

			Question ausSchaltartQuestion = knowledgeBase.getQuestion("LadeschaleAusSchaltart");

			for (int i = 0; i < ausSchaltartQuestion.getAnswerCount(); i++)
			{
				awsAusLdsSchaltart.addItem(ausSchaltartQuestion.getAnswerAt(i).getText());
			}

			Question inSchaltartQuestion = knowledgeBase.getQuestion("LadeschaleInSchaltart");

			for (int i = 0; i < inSchaltartQuestion.getAnswerCount(); i++)
			{
				awsInLdsSchaltart.addItem(inSchaltartQuestion.getAnswerAt(i).getText());
			}

			Question chefSekAusQuestion = knowledgeBase.getQuestion("LadeschaleAusChefSekQuest");

			for (int i = 0; i < chefSekAusQuestion.getAnswerCount(); i++)
			{
				chefSekAusLdsSchaltart.addItem(chefSekAusQuestion.getAnswerAt(i).getText());
			}

			Question chefSekInQuestion = knowledgeBase.getQuestion("LadeschaleEinChefSekQuest");

			for (int i = 0; i < chefSekInQuestion.getAnswerCount(); i++)
			{
				chefSekInLdsSchaltart.addItem(chefSekInQuestion.getAnswerAt(i).getText());
			}
			
			// Must be fetched before the TnPool loop, which indexes it by pool position.
			tnDectArray = isCOMfortTelefon.isTNeinCOMfortDectTelefon(quest);

			Pool tnPool = knowledgeBase.getPool("TnPool");

			// Initialisierung innerhalb des Konfigmodules
			//-----------------------------------------------------------------

			for (int tn = 0; tn < tnPool.size(); tn++)
			{
				ReferenzQuestion tnQuestion = (ReferenzQuestion) tnPool.elementAt(tn);
				// chefsek_tn takes every Tn, DECT or not; like aws_tnGruppe it is stored with an
				// offset of one in sub-question 12.
				chefsek_tn.addItem(tnQuestion.getAnswerAt(0).getText() + " / " + tnQuestion.getAnswerAt(1).getText());

				// Only flagged Tn get a selector entry, built in the same "a / b" format that
				// loadFromDoc and saveToDoc rebuild from sub-question 0 to find the matching
				// MultiQuestion; changing one format without the others stops every match.
				if (tnDectArray[tn])
				{
					decttnAuswahl.addItem(tnQuestion.getAnswerAt(0).getText() + " / " + tnQuestion.getAnswerAt(1).getText());
				}
			}

			// only if there is a DECT-Tn active then the panel is filled
			// with data
			//-----------------------------------------------------------------

			if (decttnAuswahl.getItemCount() > 0)
			{
				// Without any DECT entry nothing is loaded and getPanel shows only the notice
				// text, so the widgets keep their defaults.
				loadFromDoc(0);
			}
		} catch (LocalizedException e)
		{
			// The error is only printed and construction continues; combos not yet filled stay
			// empty. If it happens before the TnPool loop, decttnAuswahl is empty and getPanel
			// shows the notice instead of the form.
			e.printStackTrace();
		}

		// Each sub-panel is built once here; getPanel only places the existing instances.
		buildDectPanel();
		buildEventPanel();
		buildKonfigPanel();
	}

	/**
	 * Copies sub-questions 1 to 16 of the MultiQuestion whose key matches decttnAuswahl entry
	 * index into the widgets. It leaves selektierterDectTnIndex alone; the caller updates it.
	 */
	private void loadFromDoc(int index)
	{
		// get DocModel for the selected COMfortDECT-Tn
		//----------------------------------------------------------------
		PoolMultiQuestion quest = (PoolMultiQuestion) this.quest;
		MultiQuestion tempQuestion = null;

		// Linear search by key text; the first match wins, so duplicate keys always resolve to the
		// earlier MultiQuestion.
		for (int i = 0; i < quest.getQuestionCount(); i++)
		{
			tempQuestion = (MultiQuestion) quest.getQuestionAt(i);
			ReferenzQuestion referenzQuest = (ReferenzQuestion) tempQuestion.getQuestionAt(0);

			String docTnKey = "" + referenzQuest.getAnswerAt(0).getText() + " / " + referenzQuest.getAnswerAt(1).getText();
			String selectedCOMfortDECTtnKey = (String) decttnAuswahl.getItemAt(index);

			if (docTnKey.equals(selectedCOMfortDECTtnKey))
			{
				break;
			} else
			{
				// Reset on every miss so that after the loop a non-null value means a match; with
				// no match, or no children at all, the widgets are left unchanged.
				tempQuestion = null;
			}
		}

		// if Docmodel is found, then init the values
		//----------------------------------------------------------------

		if (tempQuestion != null)
		{
			// Shared by the two offset mappings for sub-questions 6 and 12 below.
			int comboIndex;

			// LadeschaleEventAktiv - index 1
			//----------------------------------------------------------------

			eventAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(1).getAnswer()).getValue());

			// LadeschaleKonfigAusAktiv - index 2
			//----------------------------------------------------------------

			konfigAusLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(2).getAnswer()).getValue());

			// konfig_ausLadeschale - index 3
			//----------------------------------------------------------------

			konfig_ausLadeschale.setSelectedIndex(tempQuestion.getQuestionAt(3).indexOfAnswer(tempQuestion.getQuestionAt(3).getAnswer()));

			// LadeschaleKonfigInAktiv - index 4
			//----------------------------------------------------------------

			konfigInLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(4).getAnswer()).getValue());

			// konfig_inLadeschale - index 5
			//----------------------------------------------------------------

			konfig_inLadeschale.setSelectedIndex(tempQuestion.getQuestionAt(5).indexOfAnswer(tempQuestion.getQuestionAt(5).getAnswer()));

			// aws_tnGruppe - index 6
			//----------------------------------------------------------------

			comboIndex = tempQuestion.getQuestionAt(6).indexOfAnswer(tempQuestion.getQuestionAt(6).getAnswer());
			// Reverses the one-off mapping from the constructor. Answer 3 selects combo entry 2.
			// Answers 0 and 1 both select entry 0.
			// the first answer has no entry in the combobox
			if (comboIndex > 0)
				--comboIndex;
			aws_tnGruppe.setSelectedIndex(comboIndex);

			// aws_rufart - index 7
			//----------------------------------------------------------------

			aws_rufart.setSelectedIndex(tempQuestion.getQuestionAt(7).indexOfAnswer(tempQuestion.getQuestionAt(7).getAnswer()));
			
			// AwsAusLadeschaleAktiv - index 8
			//----------------------------------------------------------------

			awsAusLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(8).getAnswer()).getValue());			
			
			// AwsAusLadeschaleSchaltart - index 9
			//----------------------------------------------------------------

			awsAusLdsSchaltart.setSelectedIndex(tempQuestion.getQuestionAt(9).indexOfAnswer(tempQuestion.getQuestionAt(9).getAnswer()));

			// AwsInLadeschaleAktiv- index 10
			//----------------------------------------------------------------

			awsInLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(10).getAnswer()).getValue());

			// AwsInLdsSchaltart - index 11
			//----------------------------------------------------------------

			awsInLdsSchaltart.setSelectedIndex(tempQuestion.getQuestionAt(11).indexOfAnswer(tempQuestion.getQuestionAt(11).getAnswer()));
			
			// chefsek_tn - index 12
			//----------------------------------------------------------------

			comboIndex = tempQuestion.getQuestionAt(12).indexOfAnswer(tempQuestion.getQuestionAt(12).getAnswer());
			// diese Entscheidung entfernt den unbegelegten Port
			if (comboIndex > 0)
				--comboIndex;
			// Same mapping as for aws_tnGruppe: stored answer 5 selects chefsek_tn entry 4, and
			// answer 0 falls back to entry 0, the first TnPool Tn.
			chefsek_tn.setSelectedIndex(comboIndex);

			// ChefSekTnAusLadeschaleAktiv - index 13
			//----------------------------------------------------------------

			chefSekAusLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(13).getAnswer()).getValue());			
			
			
			// ChefSekTnAusLadeschaleSchaltart - index 14
			//----------------------------------------------------------------

			chefSekAusLdsSchaltart.setSelectedIndex(tempQuestion.getQuestionAt(14).indexOfAnswer(tempQuestion.getQuestionAt(14).getAnswer()));

			// ChefSekTnInLadeschaleAktiv - index 15
			//----------------------------------------------------------------

			chefSekInLadeschaleAktiv.setSelected(((BoolAnswer) tempQuestion.getQuestionAt(15).getAnswer()).getValue());			
			
			
			// ChefSekTnInLadeschaleSchaltart - index 16
			//----------------------------------------------------------------

			chefSekInLdsSchaltart.setSelectedIndex(tempQuestion.getQuestionAt(16).indexOfAnswer(tempQuestion.getQuestionAt(16).getAnswer()));			
		}
	}

	/**
	 * Creates a fresh outer panel on each call and places the sub-panels built by the constructor
	 * in it. A Swing component has only one parent, so a second call moves the sub-panels out of
	 * the panel returned earlier.
	 */
	public JPanel getPanel()
	{
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));

		// Same test as in the constructor: the form appears only when at least one DECT Tn was
		// found.
		if (decttnAuswahl.getItemCount() > 0)
		{
			// Grid rows 0 to 2 stack the selector, the event switch and the settings block, each
			// stretched horizontally.
			mainPanel.add(dectPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
			mainPanel.add(eventPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
			mainPanel.add(konfigPanel, new GridBagConstraints(0, 2, 1, 12, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		} else
		{
			mainPanel.add(new MultiLineLabel(AppGlobals.appResource.getString("DECTLADECHALE_noDectTns"), 200), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		}
		return mainPanel;
	}

	/**
	 * Puts the label across grid columns 0 to 2 and the selector in column 3, then wires the
	 * selector so each selection saves and reloads through saveToDoc.
	 */
	private void buildDectPanel()
	{
		dectPanel = new JPanel();
		dectPanel.setLayout(new GridBagLayout());
		dectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));

		JLabel temp_label_decttnAuswahl = new JLabel();
		temp_label_decttnAuswahl.setText(AppGlobals.appResource.getString("DECTLADECHALE_DectTn"));

		dectPanel.add(temp_label_decttnAuswahl, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		dectPanel.add(decttnAuswahl, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));

		// JComboBox fires an action event on every selection, including programmatic
		// setSelectedIndex calls and choosing the current item again; in that last case saveToDoc
		// only writes the widgets back.
		decttnAuswahl.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveToDoc();
			}
		});
	}

	/**
	 * One row: label over columns 0 to 2 and the checkbox in column 3, matching the column plan of
	 * the other sub-panels.
	 */
	private void buildEventPanel()
	{
		eventPanel = new JPanel();
		eventPanel.setLayout(new GridBagLayout());
		eventPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));

		JLabel temp_label_ladeschaleEventAktiv = new JLabel();

		temp_label_ladeschaleEventAktiv.setText(AppGlobals.appResource.getString("DECTLADECHALE_LadeschalenFktAktiviertTn"));

		eventPanel.add(temp_label_ladeschaleEventAktiv, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		eventPanel.add(eventAktiv, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
	}

	/**
	 * Lays out three groups in one grid, split by separators in rows 3 and 9: group headers start
	 * in column 0, row labels span columns 1 and 2, enable checkboxes sit in column 3 and combo
	 * boxes in column 4. The aws Tn group and Rufart rows have no checkbox.
	 */
	private void buildKonfigPanel()
	{
		konfigPanel = new JPanel();
		konfigPanel.setLayout(new GridBagLayout());
		konfigPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));

		JLabel label_aws = new JLabel();
		JLabel label_chefsek = new JLabel();
		JLabel label_konfig = new JLabel();
		label_konfig.setText(AppGlobals.appResource.getString("DECTLADECHALE_konfigFktAktiv"));

		label_konfig_inLadeschale.setText(AppGlobals.appResource.getString("DECTLADECHALE_konfig_inLadeschale"));

		label_konfig_ausLadeschale.setText(AppGlobals.appResource.getString("DECTLADECHALE_konfig_ausLadeschale"));

		label_aws.setText(AppGlobals.appResource.getString("DECTLADECHALE_awsFktAktiv"));

		label_aws_tnGruppe.setText(AppGlobals.appResource.getString("DECTLADECHALE_aws_tnGruppe"));

		label_aws_rufart.setText(AppGlobals.appResource.getString("DECTLADECHALE_aws_rufart"));

		label_aws_aus_ladeschale_schaltart.setText(AppGlobals.appResource.getString("DECTLADECHALE_aws_aus_ladeschale_schaltart"));

		label_aws_in_ladeschale_schaltart.setText(AppGlobals.appResource.getString("DECTLADECHALE_aws_in_ladeschale_schaltart"));

		label_chefsek.setText(AppGlobals.appResource.getString("DECTLADECHALE_chefsekFktAktiv"));

		label_chefsek_tn_auswahl.setText(AppGlobals.appResource.getString("DECTLADECHALE_chefsek_tnGruppe_auswahl"));

		label_chefsek_tn_aus_ladeschale.setText(AppGlobals.appResource.getString("DECTLADECHALE_chefsek_tnGruppe_aus_ladeschale"));

		label_chefsek_tn_in_ladeschale.setText(AppGlobals.appResource.getString("DECTLADECHALE_chefsek_tnGruppe_in_ladeschale"));

		//----------------------------------------------------------------

		konfigPanel.add(label_konfig, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		// An empty label fills column 0 of row 1 so the row labels start one column in, under the
		// group header.
		konfigPanel.add(new JLabel(""), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_konfig_ausLadeschale, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_konfig_inLadeschale, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(konfigAusLadeschaleAktiv, new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(konfigInLadeschaleAktiv, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(konfig_ausLadeschale, new GridBagConstraints(4, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(konfig_inLadeschale, new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));

		//----------------------------------------------------------------

		konfigPanel.add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0, 3, 5, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));		
		konfigPanel.add(label_aws, new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_aws_tnGruppe, new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(aws_tnGruppe, new GridBagConstraints(4, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_aws_rufart, new GridBagConstraints(1, 6, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(aws_rufart, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		
		//----------------------------------------------------------------

		konfigPanel.add(label_aws_aus_ladeschale_schaltart, new GridBagConstraints(1, 7, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(awsAusLadeschaleAktiv, new GridBagConstraints(3, 7, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(awsAusLdsSchaltart, new GridBagConstraints(4, 7, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_aws_in_ladeschale_schaltart, new GridBagConstraints(1, 8, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(awsInLadeschaleAktiv, new GridBagConstraints(3, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(awsInLdsSchaltart, new GridBagConstraints(4, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		
		//----------------------------------------------------------------

		konfigPanel.add(new JSeparator(SwingConstants.HORIZONTAL), new GridBagConstraints(0, 9, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));		
		// Rows jump from 9 to 11; GridBagLayout gives the empty row 10 no height, so no gap
		// appears.
		konfigPanel.add(label_chefsek, new GridBagConstraints(0, 11, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_chefsek_tn_auswahl, new GridBagConstraints(1, 12, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(chefsek_tn, new GridBagConstraints(4, 12, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(label_chefsek_tn_aus_ladeschale, new GridBagConstraints(1, 13, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(chefSekAusLdsSchaltart, new GridBagConstraints(4, 13, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		// Added after its combo, but the constraints alone fix column 3, so adding order does not
		// change the layout.
		konfigPanel.add(chefSekAusLadeschaleAktiv, new GridBagConstraints(3, 13, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));		
		konfigPanel.add(label_chefsek_tn_in_ladeschale, new GridBagConstraints(1, 14, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(chefSekInLdsSchaltart, new GridBagConstraints(4, 14, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));
		konfigPanel.add(chefSekInLadeschaleAktiv, new GridBagConstraints(3, 14, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, -1, -1));		
	}

	/**
	 * Writes the widgets into the MultiQuestion of the Tn at selektierterDectTnIndex, not of the
	 * one now selected, because when the selector changes the widgets still show the previous Tn.
	 * If the selection moved, it then loads the new Tn; with an unchanged selection it only writes
	 * back.
	 */
	public void saveToDoc()
	{
		// the data from the current view
		//----------------------------------------------------------------

		int index = 0;
		// Offset between aws_tnGruppe or chefsek_tn positions and their answer positions; it is
		// set to 1 before its only uses, so entry i is always stored as answer i + 1. Example:
		// chefsek_tn entry 2 is stored as answer 3, which loadFromDoc turns back into entry 2.
		int addIndex = 0;

		// Read before the search: this is the new selection, while the loop looks up the old one.
		int selectedCOMfortDECTtnKeyIndex = decttnAuswahl.getSelectedIndex();

		// search for a MultiQuestion, which matches the previously selected key
		// if the MultiQuestion is found, update the data
		//----------------------------------------------------------------

		PoolMultiQuestion quest = (PoolMultiQuestion) this.quest;
		MultiQuestion tempQuestion = null;

		for (index = 0; index < quest.getQuestionCount(); index++)
		{
			tempQuestion = (MultiQuestion) quest.getQuestionAt(index);

			ReferenzQuestion referenzQuest = (ReferenzQuestion) tempQuestion.getQuestionAt(0);

			String docTnKey = "" + referenzQuest.getAnswerAt(0).getText() + " / " + referenzQuest.getAnswerAt(1).getText();
			// Key of the previously shown Tn. With an empty selector there is no item, no key
			// matches and nothing is written.
			String selectedCOMfortDECTtnKey = (String) decttnAuswahl.getItemAt(selektierterDectTnIndex);

			if (docTnKey.equals(selectedCOMfortDECTtnKey))
			{
				addIndex = 1;

				// LadeschaleEventAktiv - index 1
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(1).getAnswer()).setValue(eventAktiv.isSelected());

				// LadeschaleKonfigAusAktiv - index 2
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(2).getAnswer()).setValue(konfigAusLadeschaleAktiv.isSelected());

				// konfig_ausLadeschale - index 3
				//----------------------------------------------------------------

				Question konfigAusQuest = tempQuestion.getQuestionAt(3);
				// Combo position i becomes answer i of the sub-question; the same direct mapping
				// holds for sub-questions 5, 7, 9, 11, 14 and 16.
				konfigAusQuest.setAnswer(konfigAusQuest.getAnswerAt(konfig_ausLadeschale.getSelectedIndex()));
				
				// LadeschaleKonfigInAktiv - index 4
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(4).getAnswer()).setValue(konfigInLadeschaleAktiv.isSelected());
				
				// konfig_inLadeschale - index 5
				//----------------------------------------------------------------

				Question konfigInQuest = tempQuestion.getQuestionAt(5);
				konfigInQuest.setAnswer(konfigInQuest.getAnswerAt(konfig_inLadeschale.getSelectedIndex()));

				// awsTnGruppe - index 6
				//----------------------------------------------------------------

				Question tnGruppeQuest = tempQuestion.getQuestionAt(6);
				// Offset by addIndex, the inverse of the decrement in loadFromDoc.
				tnGruppeQuest.setAnswer(tnGruppeQuest.getAnswerAt(aws_tnGruppe.getSelectedIndex() + addIndex));

				// awsRufart - index 7
				//----------------------------------------------------------------

				Question rufartQuest = tempQuestion.getQuestionAt(7);
				rufartQuest.setAnswer(rufartQuest.getAnswerAt(aws_rufart.getSelectedIndex()));
				
				// AwsAusLadeschaleAktiv - index 8
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(8).getAnswer()).setValue(awsAusLadeschaleAktiv.isSelected());

				// AwsAusLadeschaleSchaltart - index 9
				//----------------------------------------------------------------

				Question awsAusSchaltartQuest = tempQuestion.getQuestionAt(9);
				awsAusSchaltartQuest.setAnswer(awsAusSchaltartQuest.getAnswerAt(awsAusLdsSchaltart.getSelectedIndex()));

				// AwsInLadeschaleAktiv - index 10
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(10).getAnswer()).setValue(awsInLadeschaleAktiv.isSelected());
				
				// AwsInLadeschaleSchaltart - index 11
				//----------------------------------------------------------------

				Question awsInSchaltartQuest = tempQuestion.getQuestionAt(11);
				awsInSchaltartQuest.setAnswer(awsInSchaltartQuest.getAnswerAt(awsInLdsSchaltart.getSelectedIndex()));

				// chefsekTnGruppe- index 12
				//----------------------------------------------------------------

				Question chefSekTnQuest = tempQuestion.getQuestionAt(12);
				chefSekTnQuest.setAnswer(chefSekTnQuest.getAnswerAt(chefsek_tn.getSelectedIndex() + addIndex));

				// ChefSekTnAusLadeschaleAktiv - index 13
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(13).getAnswer()).setValue(chefSekAusLadeschaleAktiv.isSelected());
				
				// ChefSekTnAusLadeschaleSchaltart - index 14
				//----------------------------------------------------------------

				Question chefSekAusSchaltartQuest = tempQuestion.getQuestionAt(14);
				chefSekAusSchaltartQuest.setAnswer(chefSekAusSchaltartQuest.getAnswerAt(chefSekAusLdsSchaltart.getSelectedIndex()));

				// ChefSekTnInLadeschaleAktiv - index 15
				//----------------------------------------------------------------

				((BoolAnswer) tempQuestion.getQuestionAt(15).getAnswer()).setValue(chefSekInLadeschaleAktiv.isSelected());

				// ChefSekTnInLadeschaleSchaltart - index 16
				//----------------------------------------------------------------

				Question chefSekInSchaltartQuest = tempQuestion.getQuestionAt(16);
				chefSekInSchaltartQuest.setAnswer(chefSekInSchaltartQuest.getAnswerAt(chefSekInLdsSchaltart.getSelectedIndex()));
							
				// Stops at the first matching key, the same entry loadFromDoc picks when keys
				// repeat.
				break;
			}
		}

		// load data for the new selected dect tn
		//----------------------------------------------------------------
				
		if (selektierterDectTnIndex != selectedCOMfortDECTtnKeyIndex)
		{
			// Loads the new Tn only after the old one was saved; swapping the steps would write
			// the new Tn's values over the old Tn's entry.
			loadFromDoc(selectedCOMfortDECTtnKeyIndex);
			// Updated after loading so the next saveToDoc writes to the Tn now shown.
			selektierterDectTnIndex = selectedCOMfortDECTtnKeyIndex;
		}
	}
}
