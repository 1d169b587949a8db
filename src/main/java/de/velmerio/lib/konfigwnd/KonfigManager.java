package de.velmerio.lib.konfigwnd;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.info.InfoContainer;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Dokument einer Konfiguration mit Wissensbasis und Ansichtsdefinitionen. Die
 * Navigation beginnt mit den Ansichten unter "Views"; "ansicht.Nodes" sind ihre
 * Unterknoten, "ansicht.Views" die Infos, die die Ansicht selbst nutzt
 * ("-" fuer eine leere Stelle).
 */
public abstract class KonfigManager extends EtsMdiDocument
{
	protected Map viewInfos = new LinkedHashMap();

	protected KonfigWnd window;

	protected KonfigManager(EtsMdiChildInfo childInfo)
	{
		super(childInfo);
	}

	public abstract KnowledgeBase getKern();

	protected InfoContainer getData()
	{
		return childInfo.getLoader().getInfosWait();
	}

	/** Die Ansichtsdefinition name dieses Dokuments, null fuer "-". */
	public DefaultKonfigViewInfo getDefinedViewInfo(String name)
	{
		if (name.equals("-"))
			return null;
		DefaultKonfigViewInfo info = (DefaultKonfigViewInfo) viewInfos.get(name);
		if (info == null)
		{
			info = new DefaultKonfigViewInfo(name, getData());
			viewInfos.put(name, info);
		}
		return info;
	}

	private ViewInfo[] list(String key)
	{
		String[] names = ResUtil.tokenize(getData().getString(key));
		ViewInfo[] ret = new ViewInfo[names.length];
		for (int i = 0; i < names.length; i++)
			ret[i] = getDefinedViewInfo(names[i]);
		return ret;
	}

	/** Die Infos, die die Ansicht von info nutzt. */
	public ViewInfo[] getViewInfoList(KonfigViewInfo info)
	{
		return list(((DefaultKonfigViewInfo) info).getName() + ".Views");
	}

	/** Die Navigationsknoten unter info, fuer null die obersten. */
	public ViewInfo[] getNodeList(KonfigViewInfo info)
	{
		return list((info == null) ? "Views" : ((DefaultKonfigViewInfo) info).getName() + ".Nodes");
	}

	/** Haengt die Frage der Definition an info; false, wenn es sie nicht gibt. */
	public boolean fillViewInfo(KonfigViewInfo info)
	{
		String name = ((DefaultKonfigViewInfo) info).getQuestName();
		if (name == null)
			return false;
		try
		{
			info.setQuestion(getKern().getQuestion(name));
			return true;
		}
		catch (LocalizedException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void setWindow(KonfigWnd window)
	{
		this.window = window;
	}

	public void setViewInfo(ViewInfo info) throws LocalizedException
	{
		if (window != null)
			window.showViewInfo(info);
	}

	/** Die Konfiguration als Text im Properties-Format, das Geraet zuerst. */
	public String writeDocument()
	{
		final Map lines = new LinkedHashMap();
		lines.put("Property_Device", getKern().getString("Property_Device"));
		lines.putAll(getKern().save());
		Properties p = new Properties()
		{
			public Set entrySet()
			{
				return Collections.synchronizedSet(lines.entrySet());
			}
		};
		StringWriter w = new StringWriter();
		try
		{
			p.store(w, null);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return w.toString().replaceFirst("^#.*\\R", "");
	}

	public void readDocument(String text) throws LocalizedException
	{
		Properties p = new Properties();
		try
		{
			p.load(new StringReader(text));
		}
		catch (IOException e)
		{
			throw new LocalizedException(e.toString());
		}
		getKern().load(p);
	}
}
