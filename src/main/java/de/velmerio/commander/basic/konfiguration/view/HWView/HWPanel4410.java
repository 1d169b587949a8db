package de.velmerio.commander.basic.konfiguration.view.HWView;

/** PLATZHALTER */
public class HWPanel4410 extends HWPanel
{
}
