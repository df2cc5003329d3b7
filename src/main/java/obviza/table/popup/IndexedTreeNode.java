/*
 * A tree node that carries an integer index beside its user object.
 */
package obviza.table.popup;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * @see SettingsPanel#addChildNode(DefaultMutableTreeNode, String)
 * @see SettingsPanel#addItem(IndexedTreeNode, TreeItemContent)
 */
public class IndexedTreeNode extends DefaultMutableTreeNode {

    /**
     * Stays -1 for nodes built without an index, such as label nodes from addChildNode; item nodes
     * from addItem get indexes from 1 upward.
     */
    private int index = -1;

    public IndexedTreeNode(final Object object, final int i) {
        super(object);
        index = i;
    }

    public IndexedTreeNode(final Object object) {
        super(object);
    }

    public int getIndex() {
        return index;
    }
}
