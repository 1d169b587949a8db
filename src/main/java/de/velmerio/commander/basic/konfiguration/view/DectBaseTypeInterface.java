package de.velmerio.commander.basic.konfiguration.view;

/** PLATZHALTER */
interface DectBaseTypeInterface
{
}
