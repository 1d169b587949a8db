package de.velmerio.commander.basic.konfiguration.view.HWView;

/** PLATZHALTER */
public class HWPanel2104 extends HWPanel
{
}
