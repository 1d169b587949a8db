package de.velmerio.commander.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;

import org.junit.Test;

import de.velmerio.lib.resutil.AppGlobals;

/** J01: das Hauptfenster oeffnet mit Titel und Menues; SKILLS ist anfangs BEGINNER. */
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
		}
		finally
		{
			AppTestSupport.close(app);
		}
	}
}
