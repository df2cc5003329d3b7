/*
 * Renders settings tree rows: the root gets a fixed settings icon, item nodes use their own icon
 * as the leaf icon, and other nodes keep the default look. One renderer instance serves every row,
 * so the per-row icon state is reset on each call.
 */
package obviza.table.popup;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import obviza.ui3.CommonUtil;

class SettingsTreeCellRenderer extends DefaultTreeCellRenderer {

    final SettingsPanel panel;

    SettingsTreeCellRenderer(final SettingsPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {

        // From DefaultMutableTreeNode in all cases
        final Object nodeInfo = ((DefaultMutableTreeNode) value).getUserObject();

        ImageIcon leafIcon = null;
        if (((DefaultMutableTreeNode) value).isRoot()) {
            // The icon is set on the label after the default rendering, so it replaces whatever
            // icon the default chose for the root.
            final JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            String iconPath = "16_16/einst16.png";
            label.setIcon(CommonUtil.loadIcon(iconPath));
            return label;
        } else if (nodeInfo instanceof TreeItemContent) {

            // Applies only when the node is drawn as a leaf; a node with children shows the open
            // or closed icon instead.
            leafIcon = CommonUtil.loadIcon(((TreeItemContent) nodeInfo).getIconPath());

        }
        // Set on every call, null included, because the shared renderer would otherwise keep the
        // last item's icon for the next leaf.
        setLeafIcon(leafIcon);
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }
}
