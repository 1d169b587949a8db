package de.velmerio.commander.basic.konfiguration.view.HWView;

/** PLATZHALTER */
public class HWPanel4406 extends HWPanel
{
}
