package de.velmerio.commander.basic.konfiguration.view.Loggin;

/**
 * Tabelle der kommenden Gruppen-Logins; sie wird wie die gehende abgeglichen.
 */
public class LogInInComingView extends LogInOutGoingView
{
}
