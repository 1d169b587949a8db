package de.velmerio.lib.etsapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.optionwnd.BaseEtsListener;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Laedt die Konfiguration ueber TCP aus der Anlage (Host und Port aus den
 * Einstellungen PbxHost und PbxPort). Das Programm sendet eine Anfragezeile,
 * OWN fuer die Anlage selbst oder EXTERN fuer die externe Anlage dahinter;
 * die Anlage antwortet mit dem Text der Konfiguration (wie eine *.cfg,
 * Property_Device zuerst) und schliesst die Verbindung.
 * <p>
 * loadDocument verbindet, liest das Geraet und legt dessen Dokument an; den
 * Rest empfaengt ein eigener Thread fuer dieses Dokument (es liest ihn in
 * postLoadDocument), waehrend der BaseEtsListener den Fortschritt zeigt und am
 * Ende den FinishedListener ruft.
 */
public class EtsTransferManager
{
	public static final String HOST_KEY = "PbxHost";

	public static final String PORT_KEY = "PbxPort";

	/** Wartezeit in ms beim Verbinden und beim Lesen. */
	protected static final int TIMEOUT = 10000;

	protected EtsApp app;

	protected Socket socket;

	protected EtsMdiDocument document;

	protected EtsMdiChildInfo childInfo;

	public EtsTransferManager(EtsApp app)
	{
		this.app = app;
		if (ResUtil.ReadString(AppGlobals.appProperties, HOST_KEY) == null)
			AppGlobals.appProperties.put(HOST_KEY, "localhost");
		if (ResUtil.ReadString(AppGlobals.appProperties, PORT_KEY) == null)
			AppGlobals.appProperties.put(PORT_KEY, "4711");
	}

	/** Startet das Laden aus der Anlage. */
	public TransferManagerResult loadDocument(BaseEtsListener listener)
	{
		return load("OWN", listener);
	}

	/** Startet das Laden aus der externen Anlage hinter der Anlage. */
	public TransferManagerResult loadDocumentFromExternPbx(BaseEtsListener listener)
	{
		return load("EXTERN", listener);
	}

	/**
	 * Verbindet, sendet request und liest bis zum Geraet; Erfolg heisst, dass
	 * der Thread fuer den Rest laeuft.
	 */
	protected TransferManagerResult load(String request, final BaseEtsListener listener)
	{
		AppGlobals.loadsaveInProgress = true;
		document = null;
		childInfo = null;
		String host = ResUtil.ReadString(AppGlobals.appProperties, HOST_KEY);
		String port = ResUtil.ReadString(AppGlobals.appProperties, PORT_KEY);
		listener.setVisible(true);
		try
		{
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			out.write(request + "\n");
			out.flush();
			final BufferedReader in = new BufferedReader(
				new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			final StringBuffer text = new StringBuffer();
			for (String line; (line = in.readLine()) != null;)
			{
				text.append(line).append('\n');
				if (line.trim().startsWith("Property_Device"))
					break;
			}
			if (text.length() == 0)
				throw new LocalizedException(ResUtil.ReadString(AppGlobals.appResource, "EtsNoConfiguration"));
			document = FileTransferManager.readDocument(app, text.toString());
			childInfo = document.getChildInfo();
			Thread worker = new Thread("EtsTransfer")
			{
				public void run()
				{
					receive(in, text, listener);
				}
			};
			worker.setDaemon(true);
			worker.start();
			return new TransferManagerResult(true, null, false);
		}
		catch (Exception e)
		{
			closeConnection();
			document = null;
			childInfo = null;
			return new TransferManagerResult(false, host + ":" + port + ": " + message(e), false);
		}
	}

	/** Empfaengt den Rest der Konfiguration fuer das Dokument (im eigenen Thread). */
	protected void receive(BufferedReader in, StringBuffer text, BaseEtsListener listener)
	{
		String error = null;
		try
		{
			char[] buf = new char[1024];
			for (int n; (n = in.read(buf)) >= 0;)
			{
				text.append(buf, 0, n);
				listener.showProgress(text.length());
			}
			document.setTransferText(text.toString());
		}
		catch (Exception e)
		{
			error = message(e);
		}
		listener.transferFinished(error);
	}

	private static String message(Exception e)
	{
		return (e.getMessage() != null) ? e.getMessage() : e.toString();
	}

	/** Das Dokument des laufenden Ladevorgangs; null, wenn er nicht begonnen hat. */
	public Object getDocument()
	{
		return document;
	}

	public EtsMdiChildInfo getEtsMdiChildInfo()
	{
		return childInfo;
	}

	/** Schliesst die Verbindung zur Anlage. */
	public void closeConnection()
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
	}
}
