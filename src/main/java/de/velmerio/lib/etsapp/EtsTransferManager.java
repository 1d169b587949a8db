package de.velmerio.lib.etsapp;

import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.optionwnd.BaseEtsListener;

/**
 * Laden der Konfiguration aus der Anlage (wird mit dem Anlagen-Issue gefuellt).
 */
public class EtsTransferManager
{
	protected EtsApp app;

	public EtsTransferManager(EtsApp app)
	{
		this.app = app;
	}

	public TransferManagerResult loadDocument(BaseEtsListener listener)
	{
		return new TransferManagerResult(false, null, false);
	}

	public TransferManagerResult loadDocumentFromExternPbx(BaseEtsListener listener)
	{
		return new TransferManagerResult(false, null, false);
	}

	public Object getDocument()
	{
		return null;
	}

	public EtsMdiChildInfo getEtsMdiChildInfo()
	{
		return null;
	}

	public void closeConnection()
	{
	}
}
