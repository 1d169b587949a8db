package de.velmerio.commander.basic;

import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.konfigwnd.KonfigManager;
import de.velmerio.lib.konfigwnd.KonfigViewInfo;
import de.velmerio.lib.konfigwnd.KonfigWnd;

/**
 * Basis der Tests, die ein Konfigurationsfenster bedienen: Programm starten,
 * neue Konfiguration, Ansicht waehlen, Schritte auf dem Ereignis-Thread.
 */
public abstract class WindowTestBase
{
	protected BasicMain app;

	protected KonfigWnd wnd;

	protected KnowledgeBase kb;

	public interface Step
	{
		void run() throws Exception;
	}

	/** Fuehrt step auf dem Ereignis-Thread aus und gibt seinen Fehler weiter. */
	public static void edt(final Step step) throws Throwable
	{
		final Throwable[] err = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					step.run();
				}
				catch (Throwable t)
				{
					err[0] = t;
				}
			}
		});
		if (err[0] != null)
			throw err[0];
	}

	/** Startet im Expertenmodus und legt eine Konfiguration fuer device an. */
	protected void open(String device) throws Exception
	{
		app = AppTestSupport.startApp("DE", "EXPERT");
		kb = ((KonfigManager) AppTestSupport.newDocument(app, device)).getKern();
		wnd = (KonfigWnd) app.getActiveChild();
	}

	@After
	public void close() throws Exception
	{
		if (app != null)
			AppTestSupport.close(app);
	}

	/**
	 * Waehlt den Navigationsknoten des Pfades (je Schritt ein Kind, sonst der
	 * letzte passende Knoten darunter) und liefert seine Ansicht.
	 */
	protected Object select(String... path)
	{
		JTree tree = AppTestSupport.find(wnd, JTree.class);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (int i = 0; i < path.length; i++)
		{
			DefaultMutableTreeNode found = null;
			for (Enumeration e = node.children(); (found == null) && e.hasMoreElements();)
			{
				DefaultMutableTreeNode k = (DefaultMutableTreeNode) e.nextElement();
				if (k.toString().equals(path[i]))
					found = k;
			}
			for (Enumeration e = node.preorderEnumeration(); (found == null) && e.hasMoreElements();)
			{
				DefaultMutableTreeNode k = (DefaultMutableTreeNode) e.nextElement();
				if (k.toString().equals(path[i]))
					node = k;
			}
			if (found != null)
				node = found;
		}
		tree.setSelectionPath(new TreePath(node.getPath()));
		return ((KonfigViewInfo) node.getUserObject()).getQuestionView();
	}

	/** Das gerade gezeigte Kontextmenue; es wird geschlossen. */
	protected static JPopupMenu shownPopup()
	{
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		menu.setVisible(false);
		return menu;
	}
}
