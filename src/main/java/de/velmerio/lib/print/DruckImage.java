package de.velmerio.lib.print;

import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Bild fuer den Druck mit seiner Druckgroesse; es bleibt innerhalb der Seite.
 */
public class DruckImage
{
	private Frame parent;
	private int seitenBreite;
	private int seitenHoehe;
	private Image bild;
	private int druckBreite;
	private int druckHoehe;

	public DruckImage(Frame parent, int seitenBreite, int seitenHoehe)
	{
		this.parent = parent;
		this.seitenBreite = seitenBreite;
		this.seitenHoehe = seitenHoehe;
	}

	/** Laedt das Bild; die Druckgroesse ist zunaechst seine eigene. */
	public void setDruckBild(URL url)
	{
		if (url == null)
			return;
		bild = new ImageIcon(url).getImage();
		druckBreite = bild.getWidth(parent);
		druckHoehe = bild.getHeight(parent);
	}

	public Image getDruckBild()
	{
		return bild;
	}

	public int getDruckBreite()
	{
		return druckBreite;
	}

	public int getDruckHoehe()
	{
		return druckHoehe;
	}

	/**
	 * Skaliert proportional, bis das Bild mindestens breite x hoehe deckt,
	 * hoechstens aber auf Seitengroesse.
	 */
	public void scaleProportional(int breite, int hoehe)
	{
		if ((druckBreite <= 0) || (druckHoehe <= 0))
			return;
		double f = Math.max((double) breite / druckBreite, (double) hoehe / druckHoehe);
		f = Math.min(f, Math.min((double) seitenBreite / druckBreite, (double) seitenHoehe / druckHoehe));
		druckBreite = (int) (druckBreite * f);
		druckHoehe = (int) (druckHoehe * f);
	}
}
