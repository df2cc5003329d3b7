/*
 * A settings browser with a tree of label and item nodes on the left and a content area on the
 * right that shows the selected item's panel. The tree comes from createRootNode, which the
 * constructor calls and subclasses can override. addChildNode adds label nodes, and addItem adds
 * TreeItemContent nodes indexed from 1. Selecting a node prepares the item, swaps its panel into
 * the content area and then activates it, all under a wait cursor. Reselecting the item already
 * shown does nothing.
 */
package obviza.table.popup;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import obviza.core.AppState;
import obviza.ui3.CommonUtil;

public class SettingsPanel extends javax.swing.JPanel implements TreeSelectionListener {

    protected AppState store;

    /**
     * The user object last shown, compared with equals so that a reselection is skipped.
     */
    private Object currentItem = null;

    /**
     * Counter behind item indexes; it is incremented before use, so the first item gets 1.
     */
    private int nodeCount = 0;

    private DefaultTreeModel treeModel;

    protected DefaultMutableTreeNode rootNode;

    private boolean loaded = false;

    /**
     * Receives an item's index when its menu item fires; package-visible so MenuItemListener can
     * read it.
     */
    IndexSelectionListener selectionHandler;

    /**
     * Static, so every instance shares one title and the most recently constructed panel sets it.
     */
    public static String settingsTitle;

    public SettingsPanel(final AppState store0, final IndexSelectionListener selectionHandler0, final List settings) {
        this.store = store0;
        this.selectionHandler = selectionHandler0;

        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers.
        final DefaultMutableTreeNode node = createRootNode();

        treeModel = new DefaultTreeModel(node);

        // buildUi installs treeModel on the tree, so the model must exist first.
        buildUi();

        tree.addTreeSelectionListener(this);

        final SettingsTreeCellRenderer renderer = new SettingsTreeCellRenderer(this);

        tree.setCellRenderer(renderer);

        settingsTitle = this.store.translate("einstellungen");

        // Expands the tree once here; nodes added after construction are not expanded by this
        // call.
        expandAll();

        // Single selection, so valueChanged only needs the last selected path component.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        loaded = true;
    }

    protected DefaultMutableTreeNode createRootNode() {
        // Placeholder root whose text shows only when createRootNode is not overridden.
        rootNode = new DefaultMutableTreeNode("Override createNodes()");
        return rootNode;
    }

    // region UI Layout

    private JPanel contentPanel;

    private JScrollPane treeScroll;

    private JTree tree;

    private void buildUi() {

        treeScroll = new JScrollPane();
        tree = new JTree();
        contentPanel = new JPanel();

        // Preferred size is 400 by 300; the tree column is fixed at 262 pixels wide and the
        // content area takes the rest.
        this.setPreferredSize(new Dimension(400, 300));

        tree.setModel(treeModel);
        tree.setRowHeight(20);
        tree.addMouseListener(new SettingsTreeMouseListener(this));
        tree.addKeyListener(new SettingsTreeKeyListener(this));
        treeScroll.setViewportView(tree);

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 129, Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(treeScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * @see SettingsTreeKeyListener
     */
    void onKeyPressed(final KeyEvent e) {
    }

    /**
     * @see SettingsTreeMouseListener
     */
    void onMousePressed(final MouseEvent e) {
    }

    /**
     * @see SettingsTreeMouseListener
     */
    final void onMouseReleased(final MouseEvent e) {
    }

    // endregion

    private void expandAll() {
        // getRowCount is re-read on each pass and grows as rows expand, so children revealed by an
        // expansion are expanded later in the same loop; e.g. a root with two categories starts at
        // 3 rows and grows as each category opens.
        for (int i = 0; i <= tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    @Override
    public void valueChanged(final TreeSelectionEvent e) {
        // Each early return below resets the cursor as well.
        store.showWaitCursor();

        final IndexedTreeNode node = (IndexedTreeNode) tree.getLastSelectedPathComponent();

        /*
         * if nothing is selected
         */
        if (node == null) {
            store.resetCursor();
            return;
        }

        final Object nodeInfo = node.getUserObject();

        // Equality on the user object means selecting the same item again keeps its panel as it
        // is.
        if (currentItem != null && currentItem.equals(nodeInfo)) {
            store.resetCursor();
            return;
        }

        currentItem = nodeInfo;

        // A BorderLayout replaces the GroupLayout from buildUi so the item panel fills the area;
        // removeAll drops the previous item's panel.
        contentPanel.setLayout(new java.awt.BorderLayout());
        contentPanel.removeAll();

        TreeItemContent item = null;

        // Label nodes hold strings, so selecting one leaves the content area empty.
        if (nodeInfo instanceof TreeItemContent) {
            item = (TreeItemContent) nodeInfo;
            // prepare runs on each fresh selection, before getPanel.
            item.prepare();
            contentPanel.add(item.getPanel());
        }

        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());

        /*
         * if item needs some focus parameters for ui
         */
        if (item != null) {
            // activate runs only after the panel has been added and painted.
            item.activate();
        }

        store.resetCursor();
    }

    /**
     * Label node with index -1; it carries no TreeItemContent and gets no menu item.
     */
    protected IndexedTreeNode addChildNode(final DefaultMutableTreeNode parent, final String label) {
        final IndexedTreeNode node = new IndexedTreeNode(label);
        parent.add(node);
        return node;
    }

    protected void addItem(final IndexedTreeNode parent, final TreeItemContent item) {
        // Pre-increment: the first item gets index 1 and the second 2, counted across all parents.
        nodeCount++;
        final IndexedTreeNode node = new IndexedTreeNode(item, nodeCount);
        parent.add(node);

        final int index = node.getIndex();

        final JMenuItem menuItem = new JMenuItem();

        menuItem.setText(item.toString());

        final String iconPath = item.getIconPath();
        // A missing icon is reported, but the item stays in the tree and still gets its listener.
        try {
            menuItem.setIcon(CommonUtil.loadIcon(iconPath));
        } catch (Exception e) {
            store.showError("Icon not found: " + iconPath);
        }

        // Firing the menu item sends this item's index to selectionHandler.
        menuItem.addActionListener(new MenuItemListener(this, index));
    }
}
