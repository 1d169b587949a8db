/*
 * Extends the configuration manager with a knowledge base that the constructor builds from the
 * child's loader info, after the base manager is set up; getKern returns that same instance each
 * time.
 */
package de.velmerio.commander.basic.konfiguration;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.KonfigManager;

/**
 * Konfiguration einer COMmander/COMpact-Anlage mit ihrer Wissensbasis.
 */
public class KonfigManCom extends KonfigManager
{
	protected KnowledgeBase kern;

	public KonfigManCom(EtsMdiChildInfo childInfo) throws LocalizedException
	{
		super(childInfo);
		kern = new KnowledgeBase(childInfo.getLoader().getInfosWait());
	}

	public KnowledgeBase getKern()
	{
		return kern;
	}
}
