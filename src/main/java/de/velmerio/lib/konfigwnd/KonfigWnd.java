/*
 * Shows a configuration in an internal frame. setDocument builds a navigation tree by asking the
 * KonfigManager for child definitions recursively, and selecting a node shows that definition's
 * question view in viewPanel. Before a switch, leaveView asks the current view to save. If that
 * fails, the old selection is restored, and the reverting flag keeps that restore from running the
 * save logic again. dispose and setDocument register or detach this window on the document.
 */
package de.velmerio.lib.konfigwnd;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;
import de.velmerio.lib.mdi.MdiParent;
import de.velmerio.lib.resutil.AppGlobals;

/**
 * Fenster einer Konfiguration: links die Navigation der Ansichten, rechts die
 * gewaehlte Ansicht. Beim Verlassen einer Ansicht werden ihre Eingaben
 * uebernommen; sind sie ungueltig, bleibt sie stehen.
 */
public class KonfigWnd extends JInternalFrame implements MdiChild, TreeSelectionListener
{
	protected EtsMdiChildInfo childInfo;

	protected KonfigManager document;

	protected JTree tree;

	protected JPanel viewPanel = new JPanel(new BorderLayout());

	protected DefaultKonfigViewInfo currentInfo;

	protected BaseQuestionView currentView;

	private boolean reverting;

	public KonfigWnd(EtsMdiChildInfo childInfo)
	{
		// Resizable, not closable, maximizable and iconifiable.
		super(childInfo.getName(), true, false, true, true);
		this.childInfo = childInfo;
		addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameActivated(InternalFrameEvent e)
			{
				if (AppGlobals.appWindow instanceof MdiParent)
					((MdiParent) AppGlobals.appWindow).childIsActive(KonfigWnd.this, true);
			}
		});
	}

	public MdiChildInfo getChildInfo()
	{
		return childInfo;
	}

	public EtsMdiDocument getDocument()
	{
		return document;
	}

	public void setDocument(EtsMdiDocument doc)
	{
		// The cast requires a KonfigManager, because getNodeList and fillViewInfo are called on it
		// later.
		document = (KonfigManager) doc;
		document.setWindow(this);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(childInfo.getName());
		addNodes(root, null);
		tree = new JTree(root);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewPanel);
		split.setDividerLocation(230);
		// Clears any earlier split pane, so calling setDocument again replaces the tree instead of
		// adding a second one.
		getContentPane().removeAll();
		getContentPane().add(split, BorderLayout.CENTER);
		// Selecting row 0 fires valueChanged, which shows the first view at once.
		if (root.getChildCount() > 0)
			tree.setSelectionRow(0);
	}

	private void addNodes(DefaultMutableTreeNode parent, KonfigViewInfo info)
	{
		// Starts from null for the top level. Each returned node must be a KonfigViewInfo, since
		// it is passed on as the parent of the next level.
		ViewInfo[] nodes = document.getNodeList(info);
		for (int i = 0; i < nodes.length; i++)
		{
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodes[i]);
			parent.add(node);
			addNodes(node, (KonfigViewInfo) nodes[i]);
		}
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		// A null path component means the selection was cleared, so there is nothing to show.
		if (reverting || (tree.getLastSelectedPathComponent() == null))
			return;
		if (!leaveView())
		{
			// setSelectionPath fires valueChanged again. The flag makes that nested call return
			// early, so saving is not tried twice.
			reverting = true;
			tree.setSelectionPath(e.getOldLeadSelectionPath());
			reverting = false;
			return;
		}
		Object info = ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
		if (info instanceof DefaultKonfigViewInfo)
			showView((DefaultKonfigViewInfo) info);
	}

	/** Uebernimmt die Eingaben der aktuellen Ansicht in das Dokument. */
	public boolean saveView()
	{
		// With no current view there is nothing to save, so leaving always succeeds.
		return (currentView == null) || currentView.saveToDoc();
	}

	private boolean leaveView()
	{
		if (!saveView())
			return false;
		if (currentView != null)
			currentView.clearReferenzes();
		currentView = null;
		return true;
	}

	protected void showView(DefaultKonfigViewInfo info)
	{
		currentInfo = info;
		// currentView stays null unless the definition has both a view and a question. An empty
		// panel therefore never blocks a later switch.
		currentView = null;
		viewPanel.removeAll();
		// The definition is filled only when it is first shown without a question. Later showings
		// reuse the same question and view.
		if (info.getQuestion() == null)
			document.fillViewInfo(info);
		BaseQuestionView view = info.getQuestionView();
		if ((view != null) && (info.getQuestion() != null))
		{
			view.setDocument(document);
			JPanel panel = view.getQuestionPanel(info.getQuestion(), info.getFirstEditableColumn());
			currentView = view;
			if (panel != null)
				viewPanel.add(panel, BorderLayout.CENTER);
		}
		viewPanel.revalidate();
		viewPanel.repaint();
	}

	/** Baut die aktuelle Ansicht neu auf, damit sie geaenderte Daten zeigt. */
	public void showViewInfo(ViewInfo info)
	{
		// The argument is ignored; the current definition is always rebuilt.
		if (currentInfo != null)
			showView(currentInfo);
	}

	public void refreshViewData()
	{
		// The old view drops its references before showView binds the same view object to the
		// question again.
		if (currentView != null)
			currentView.clearReferenzes();
		showViewInfo(currentInfo);
	}

	public void dispose()
	{
		if (currentView != null)
			currentView.clearReferenzes();
		currentView = null;
		if (document != null)
			document.setWindow(null);
		super.dispose();
	}
}
