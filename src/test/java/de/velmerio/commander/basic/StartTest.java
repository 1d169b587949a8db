/*
 * Starts the application in the German locale with null as the second start argument and checks
 * the main window: the title from the resource bundle, a first menu "Datei" among at least two
 * menus, SKILLS at BEGINNER, then the blue-field hint dialog, which is closed with OK. The finally
 * block closes the application even when an assertion fails.
 */
package de.velmerio.commander.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;

import org.junit.Test;

import de.velmerio.lib.resutil.AppGlobals;

/** J01: Hauptfenster mit Titel und Menues, SKILLS anfangs BEGINNER; J11: Hinweis auf blaue Felder. */
public class StartTest
{
	@Test
	public void mainWindowOpensWithTitleMenusAndBeginnerSkills() throws Exception
	{
		BasicMain app = AppTestSupport.startApp("DE", null);
		try
		{
			assertEquals(AppGlobals.appResource.getString("AppWindowTitle"), app.getTitle());
			JMenuBar bar = app.getJMenuBar();
			assertEquals("Datei", bar.getMenu(0).getText());
			assertTrue(bar.getMenuCount() >= 2);
			assertEquals("BEGINNER", AppGlobals.appProperties.get("SKILLS"));
			assertEquals("DE", java.util.Locale.getDefault().getCountry());
			app.showBlueFieldAttention();
			// The dialog is looked up by its resource text for up to 5000 ms; d stays null if it
			// never appears.
			javax.swing.JDialog d = AppTestSupport.waitForDialog(
				AppGlobals.appResource.getString("BlueFieldAttention"), 5000);
			assertTrue(d != null);
			AppTestSupport.findButton(d, "OK").doClick();
		}
		finally
		{
			AppTestSupport.close(app);
		}
	}
}
