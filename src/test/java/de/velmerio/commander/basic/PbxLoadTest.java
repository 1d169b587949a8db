/*
 * Tests Datei > Oeffnen from the own and the external system against a local TCP stub. startPbx
 * answers each request line, OWN or EXTERN, with a prepared configuration text: the first line at
 * once, the rest only after the release latch opens. load runs loadChild later on the EDT and
 * presses the chosen source button, press waits for a dialog and clicks one of its buttons, and
 * document waits until AppGlobals.loadsaveInProgress clears. The tests cover the status window
 * during transfer, collisions, the beginner warning, a refused connection and a read error, each
 * followed by a load that works.
 */
package de.velmerio.commander.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import de.velmerio.commander.basic.konfiguration.KonfigManCom;
import de.velmerio.lib.optionwnd.BaseEtsListener;
import de.velmerio.lib.resutil.AppGlobals;

/** J05-J07: Datei > Oeffnen aus der Anlage und der externen Anlage, auch wenn es scheitert. */
public class PbxLoadTest
{
	private BasicMain app;

	/**
	 * Request line, OWN or EXTERN, mapped to the full text the stub sends back.
	 */
	private Hashtable texts = new Hashtable();

	/** Die Anlage im Test sendet die erste Zeile, den Rest erst danach. */
	private volatile CountDownLatch release = new CountDownLatch(0);

	@After
	public void tearDown() throws Exception
	{
		AppTestSupport.close(app);
	}

	/** Anlage im Test: beantwortet OWN/EXTERN mit texts; liefert ihren Port. */
	private int startPbx() throws Exception
	{
		// Port 0 lets the system pick a free port; only loopback connections are accepted.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					// Serves one connection after another until accept or a stream call throws,
					// which ends the thread without a message.
					while (true)
						try (Socket s = server.accept())
						{
							String text = (String) texts.get(new BufferedReader(
								new InputStreamReader(s.getInputStream(), "UTF-8")).readLine());
							OutputStream out = s.getOutputStream();
							// Example: for "A=1\nB=2\n", nl is 4, so "A=1\n" is sent first and
							// "B=2\n" after the latch; text without a newline gives nl 0 and sends
							// nothing first.
							int nl = text.indexOf('\n') + 1;
							out.write(text.substring(0, nl).getBytes("UTF-8"));
							out.flush();
							// The initial latch has count 0 and returns at once; a test sets count
							// 1 to hold back the rest.
							release.await();
							// Closing the socket at the end of the try block ends the text for the
							// reader.
							out.write(text.substring(nl).getBytes("UTF-8"));
						}
				}
				catch (Exception e)
				{
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static String res(String key)
	{
		return AppGlobals.appResource.getString(key);
	}

	private String cfg(String device, String extra) throws Exception
	{
		// Text of a fresh document for the device, with extra lines appended.
		return app.findChildInfo(device).createDocument().writeDocument() + extra;
	}

	/** Datei > Oeffnen, Quelle source (Ressourcenschluessel der Schaltflaeche). */
	private void load(String source) throws Exception
	{
		// invokeLater, because loadChild raises a dialog that this thread must still find and
		// click.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				app.loadChild();
			}
		});
		press(res("LoadSourceMessage"), res(source));
	}

	private static void press(String text, String button) throws Exception
	{
		JDialog d = AppTestSupport.waitForDialog(text, 10000);
		assertNotNull(text, d);
		final AbstractButton b = AppTestSupport.findButton(d, button);
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
	}

	/**
	 * True while a BaseEtsListener window is showing, used as the sign that the status window is
	 * up.
	 */
	private static boolean statusShowing()
	{
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
			if ((ws[i] instanceof BaseEtsListener) && ws[i].isShowing())
				return true;
		return false;
	}

	/** Wartet das Ende des Ladens ab; das Dokument des Fensters oder null. */
	private KonfigManCom document() throws Exception
	{
		// Polls up to 200 times 50 ms, ten seconds in all, for the load to finish.
		for (int i = 0; (i < 200) && AppGlobals.loadsaveInProgress; i++)
			Thread.sleep(50);
		// An empty EDT task runs only after the events queued before it, so the checks below see
		// the finished state.
		AppTestSupport.onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
		assertFalse(AppGlobals.loadsaveInProgress);
		assertFalse(statusShowing());
		return (app.getActiveChild() == null) ? null : (KonfigManCom) app.getActiveChild().getDocument();
	}

	/**
	 * The first load holds the stub after one line to see the status window with no child yet,
	 * then cancels the collisions; a second load accepts them; a load from EXTERN follows.
	 */
	@Test
	public void loadsFromPbxWithStatusAndCollisionsThenFromExternPbx() throws Exception
	{
		app = AppTestSupport.startApp("DE", null);
		AppGlobals.appProperties.put("PbxPort", "" + startPbx());
		texts.put("OWN", cfg("COMpact 4410", "TnNummer_0=123\nTnPort_0=PortISDNAns\nTelMsn1_0=123\n"));
		texts.put("EXTERN", cfg("COMpact 2206", ""));
		// Count 1 holds back the rest of the text until countDown below.
		release = new CountDownLatch(1);
		load("LoadFromPbx");
		for (int i = 0; (i < 100) && !statusShowing(); i++)
			Thread.sleep(50);
		assertTrue(statusShowing());
		assertNull(app.getActiveChild());
		release.countDown();
		press(res("TransmissionOK"), "OK");
		press(res("CollisionTitle"), res("Abbrechen"));
		// After cancelling the collisions no document is open.
		assertNull(document());
		load("LoadFromPbx");
		press(res("TransmissionOK"), "OK");
		press(res("CollisionTitle"), res("OK"));
		KonfigManCom doc = document();
		assertEquals("COMpact 4410", doc.getKern().getString("Property_Device"));
		assertEquals("123", doc.getKern().getQuestion("TnNummer", "0").getAnswer().getText());

		load("LoadFromExternPbx");
		press(res("TransmissionOK"), "OK");
		assertEquals("COMpact 2206", document().getKern().getString("Property_Device"));
	}

	/**
	 * A beginner load without MSNs warns, closes the document and starts a new file, whose device
	 * choice the background thread answers.
	 */
	@Test
	public void beginner2204WithoutMsnsWarnsClosesAndStartsNewFile() throws Exception
	{
		app = AppTestSupport.startApp("DE", "BEGINNER");
		AppGlobals.appProperties.put("PbxPort", "" + startPbx());
		texts.put("OWN", cfg("COMpact 2204", ""));
		load("LoadFromPbx");
		press(res("TransmissionOK"), "OK");
		// Started before the warning is confirmed, since confirming it leads to the new-file
		// dialog.
		Thread newFile = AppTestSupport.answerDialog(res("NewFileMessage"), "COMpact 4410", "OK");
		press(res("BeginnerMode2204NoMSNsFound"), "OK");
		newFile.join();
		assertEquals("COMpact 4410", document().getKern().getString("Property_Device"));
	}

	/**
	 * A refused connection fails the first load; a text with an unparsable port value then gives a
	 * read error whose trace names NumberFormatException; a load from EXTERN still works
	 * afterwards.
	 */
	@Test
	public void failedLoadsShowAnErrorAndALaterLoadWorks() throws Exception
	{
		app = AppTestSupport.startApp("DE", null);
		// Bound and closed at once to get a port on which nothing listens.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		AppGlobals.appProperties.put("PbxPort", "" + closed.getLocalPort());
		closed.close();
		load("LoadFromPbx");
		press(res("CantLoad"), "OK");
		assertNull(document());

		AppGlobals.appProperties.put("PbxPort", "" + startPbx());
		// TnPort_0=#x is the value the test expects to end in a NumberFormatException.
		texts.put("OWN", "Property_Device=COMpact 4410\nTnPort_0=#x\n");
		texts.put("EXTERN", cfg("COMpact 2206", ""));
		load("LoadFromPbx");
		String trace = AppTestSupport.find(AppTestSupport.waitForDialog(res("DocumentReadError"), 10000),
			javax.swing.JTextArea.class).getText();
		assertTrue(trace.contains("NumberFormatException"));
		// The shown trace must not end with the word null.
		assertFalse(trace.trim().endsWith("null"));
		press(res("DocumentReadError"), "OK");
		// After the read error, CantLoad is shown as well.
		press(res("CantLoad"), "OK");
		assertNull(document());
		load("LoadFromExternPbx");
		press(res("TransmissionOK"), "OK");
		assertEquals("COMpact 2206", document().getKern().getString("Property_Device"));
	}
}
