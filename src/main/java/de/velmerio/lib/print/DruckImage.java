package de.velmerio.lib.print;

import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

/** PLATZHALTER */
public class DruckImage
{
	public DruckImage(Frame parent, int seitenBreite, int seitenHoehe)
	{
	}

	public void setDruckBild(URL url)
	{
	}

	public Image getDruckBild()
	{
		return null;
	}

	public int getDruckBreite()
	{
		return 0;
	}

	public int getDruckHoehe()
	{
		return 0;
	}

	public void scaleProportional(int breite, int hoehe)
	{
	}
}
