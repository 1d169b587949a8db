package de.velmerio.commander.basic.konfiguration.view.HWView;

/** PLATZHALTER */
public class HWPanel2206 extends HWPanel
{
}
