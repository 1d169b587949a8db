package de.velmerio.commander.basic.database.slotinfos.infoobjects;

import de.velmerio.lib.database.Question;

/**
 * Belegung einer Zeile der Frage Slots: Name des Steckplatzes (Text der Zeile) und
 * gestecktes Modul (ihre Antwort). Module mit internen S0-Anschluessen geben deren Zahl in
 * Count ihrer Antwort an (Modul4S0 4, Modul2S0 2).
 */
public class ModuleInfoObject
{
	protected String slotName;

	protected S0PortInfo[] ports = new S0PortInfo[0];

	public ModuleInfoObject(Question slot)
	{
		slotName = slot.getText();
	}

	/** Legt die Anschluesse "S0 1" bis "S0 anzahl" an. */
	protected ModuleInfoObject(Question slot, int anzahl)
	{
		this(slot);
		ports = new S0PortInfo[anzahl];
		for (int i = 0; i < anzahl; i++)
			ports[i] = new S0PortInfo(slot.getKnowledgeBase(), slotName, "S0 " + (i + 1));
	}

	/** Das Infoobjekt zur gewaehlten Antwort der Zeile slot. */
	public static ModuleInfoObject create(Question slot)
	{
		int anzahl = (slot.getAnswer() == null) ? 0 : slot.getAnswer().getInfo().Count;
		if (anzahl == 4)
			return new ModuleInfoObject4S0(slot);
		if (anzahl == 2)
			return new ModuleInfoObject2S0(slot);
		return new ModuleInfoObject(slot);
	}

	public String getSlotName()
	{
		return slotName;
	}

	/** Die internen S0-Anschluesse des Moduls. */
	public S0PortInfo[] getS0Ports()
	{
		return ports;
	}
}
