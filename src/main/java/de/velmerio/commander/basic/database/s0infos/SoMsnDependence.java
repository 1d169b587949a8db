package de.velmerio.commander.basic.database.s0infos;

import de.velmerio.lib.database.KnowledgeBase;

/** PLATZHALTER */
public class SoMsnDependence
{
	public static boolean[][] getDependence(KnowledgeBase kb)
	{
		return new boolean[0][0];
	}

	public static boolean isMsnIndexConnectedToAnySo(boolean[][] dep, int msnIndex)
	{
		return false;
	}
}
