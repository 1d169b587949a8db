package de.velmerio.commander.basic.konfiguration.view.HWView;

import javax.swing.JPanel;

import de.velmerio.lib.database.Question;

/** PLATZHALTER */
public class HWPanel extends JPanel
{
	public static int anzAnalogBaseQuest = 0;
	public static int Base2S0 = 0;
	public static int S0Modul = 1;
	public static int TSM1Modul = 2;
	public static int TSM2Modul = 3;

	public void setInitButtons(Question q) {}
	public void setS0HardModul() {}
	public void setS0Modul() {}
	public void setTSM1Modul() {}
	public void setTSM2Modul() {}
	public void overS0HardModul() {}
	public void overS0Module() {}
	public void overTSM1Module() {}
	public void overTSM2Module() {}
	public void downS0HardModul() {}
	public void downS0Module() {}
	public void downTSM1Module() {}
	public void downTSM2Module() {}
	public void overS0Slot() {}
	public void overTSM1Slot() {}
	public void overTSM2Slot() {}
	public void downS0Slot() {}
	public void downTSM1Slot() {}
	public void downTSM2Slot() {}
}
