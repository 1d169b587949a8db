package de.velmerio.commander.basic.konfiguration.view.HWView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Bild der Anlage in der Hardwareansicht mit den Bereichen der S0-Anschluesse des
 * Grundgeraets (S0HardModul), des S0-Steckplatzes und der TSM-Steckplaetze. Ein gestecktes
 * Modul wird gefuellt gezeichnet, der hervorgehobene Bereich umrandet (over hell, down
 * dunkel). Die Unterklassen legen Bild, Bereiche und die Zeilen der Frage Slots fest.
 */
public class HWPanel extends JPanel
{
	/** Erste Zeile von Slots mit Knopf; davor stehen die analogen Anschluesse des Grundgeraets. */
	public static int anzAnalogBaseQuest = 1;
	/** Zeile von Slots fuer die S0-Anschluesse des Grundgeraets, -1 ohne. */
	public static int Base2S0 = -1;
	/** Zeile von Slots fuer den S0-Steckplatz, -1 ohne. */
	public static int S0Modul = -1;
	/** Zeile von Slots fuer den ersten TSM-Steckplatz, -1 ohne. */
	public static int TSM1Modul = -1;
	/** Zeile von Slots fuer den zweiten TSM-Steckplatz, -1 ohne. */
	public static int TSM2Modul = -1;

	private static final int BASE = 0;
	private static final int S0 = 1;
	private static final int TSM1 = 2;
	private static final int TSM2 = 3;

	protected ImageIcon bild;
	/** Bereiche in der Folge Grundgeraet-S0, S0-Steckplatz, TSM 1, TSM 2; null ohne. */
	protected Rectangle[] bereiche;
	protected String[] namen = new String[4];
	protected boolean[] gesteckt = new boolean[4];
	protected int markiert = -1;
	protected boolean gedrueckt;

	/**
	 * @param bildName Bild unter AppGlobals.imagesPrefix
	 * @param zeilen Zeilen von Slots fuer Grundgeraet-S0, S0-Steckplatz, TSM 1, TSM 2 (-1 ohne)
	 * @param bereiche die Bereiche dazu im Bild
	 */
	protected HWPanel(String bildName, int[] zeilen, Rectangle[] bereiche)
	{
		anzAnalogBaseQuest = 1;
		Base2S0 = zeilen[BASE];
		S0Modul = zeilen[S0];
		TSM1Modul = zeilen[TSM1];
		TSM2Modul = zeilen[TSM2];
		this.bereiche = bereiche;
		java.net.URL url = ResUtil.getResourceURL(AppGlobals.imagesPrefix + bildName);
		if (url != null)
			bild = new ImageIcon(url);
	}

	public Dimension getPreferredSize()
	{
		return (bild == null) ? super.getPreferredSize() : new Dimension(bild.getIconWidth(), bild.getIconHeight());
	}

	/** Zeichnet die Module nach den Antworten der Zeilen von q (Slots); S0None ist leer. */
	public void setInitButtons(Question q)
	{
		int[] zeilen = { Base2S0, S0Modul, TSM1Modul, TSM2Modul };
		MultiQuestion slots = (MultiQuestion) q;
		for (int i = 0; i < zeilen.length; i++)
		{
			if ((zeilen[i] < 0) || (zeilen[i] >= slots.getQuestionCount()))
				continue;
			Answer a = slots.getQuestionAt(zeilen[i]).getAnswer();
			namen[i] = slots.getQuestionAt(zeilen[i]).getText();
			gesteckt[i] = (a != null) && !"S0None".equals(a.getModulName());
		}
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (bild != null)
			bild.paintIcon(this, g, 0, 0);
		for (int i = 0; i < bereiche.length; i++)
		{
			Rectangle r = bereiche[i];
			if (r == null)
				continue;
			if (gesteckt[i])
			{
				g.setColor(new Color(170, 210, 170));
				g.fillRect(r.x, r.y, r.width, r.height);
			}
			g.setColor((i != markiert) ? Color.gray : (gedrueckt ? Color.red.darker() : Color.orange));
			g.drawRect(r.x, r.y, r.width, r.height);
			if (i == markiert)
				g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
			g.setColor(Color.black);
			if (namen[i] != null)
				g.drawString(namen[i], r.x + 4, r.y + 14);
		}
	}

	private void markiere(int bereich, boolean modul, boolean down)
	{
		gesteckt[bereich] = modul;
		markiert = bereich;
		gedrueckt = down;
		repaint();
	}

	private void stecke(int bereich)
	{
		gesteckt[bereich] = true;
		repaint();
	}

	public void setS0HardModul() { stecke(BASE); }
	public void setS0Modul() { stecke(S0); }
	public void setTSM1Modul() { stecke(TSM1); }
	public void setTSM2Modul() { stecke(TSM2); }
	public void overS0HardModul() { markiere(BASE, true, false); }
	public void downS0HardModul() { markiere(BASE, true, true); }
	public void overS0Module() { markiere(S0, true, false); }
	public void downS0Module() { markiere(S0, true, true); }
	public void overTSM1Module() { markiere(TSM1, true, false); }
	public void downTSM1Module() { markiere(TSM1, true, true); }
	public void overTSM2Module() { markiere(TSM2, true, false); }
	public void downTSM2Module() { markiere(TSM2, true, true); }
	public void overS0Slot() { markiere(S0, false, false); }
	public void downS0Slot() { markiere(S0, false, true); }
	public void overTSM1Slot() { markiere(TSM1, false, false); }
	public void downTSM1Slot() { markiere(TSM1, false, true); }
	public void overTSM2Slot() { markiere(TSM2, false, false); }
	public void downTSM2Slot() { markiere(TSM2, false, true); }
}
