package obviza.storage.ui.location;

import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import obviza.core.AppState;

/**
 * Builds the location tree and forwards actions to its node menu.
 */
public class TreeController
{
   /**
    * All tree items.
    */
   private List items = null;

   /**
    * Node menu.
    */
   NodeContextMenu menu;

   /**
    * Build tree.
    *
    * @return tree root node
    */
   public DefaultMutableTreeNode buildTree()
   {
      // setItems must come first; otherwise a placeholder node is returned, and the menu actions
      // ignore it.
      if (items == null)
      {
         return new DefaultMutableTreeNode("items not defined");
      }
      TreeItemNode root = null;
      for (Object obj : items)
      {
         TreeItemNode node = (TreeItemNode) obj;
         // The first item with parent id -1 becomes the root; any later such items stay out of the
         // tree.
         if (node.getParentId() == -1)
         {
            root = node;
            break;
         }
      }
      if (root == null)
      {
         return new DefaultMutableTreeNode("root not defined");
      }
      attachChildren(root);
      return root;
   }

   /**
    * Attach children nodes.
    *
    * @param root root node
    */
   private void attachChildren(TreeItemNode root)
   {
      // Scans the whole list for each node, keeping list order; add moves a node away from any
      // earlier parent, so a rebuild reuses the same nodes.
      for (Object obj : items)
      {
         TreeItemNode nd = (TreeItemNode) obj;
         if (nd.getParentId() == root.getId())
         {
            root.add(nd);
            attachChildren(nd);
         }
      }
   }

   /**
    * Sets items.
    *
    * @param items tree items list
    */
   public void setItems(List items)
   {
      this.items = items;
   }

   /**
    * Attach menu to tree.
    *
    * @param tree tree
    * @param bc   application context
    */
   public void attachTo(JTree tree, AppState bc)
   {
      // Each call builds a new menu, and the forwarding methods below use the latest one.
      menu = new NodeContextMenu(tree, bc);
      tree.addMouseListener(createMouseListener(tree));
   }

   /**
    * Create tree mouse listener
    *
    * @param tree tree that listens to mouse events
    * @return mouse listener instance
    */
   public MouseListener createMouseListener(JTree tree)
   {
      return new TreeMouseListener(this, tree);
   }

   /**
    * Expand all tree nodes.
    *
    * @param tree tree
    */
   public static void expandAll(JTree tree)
   {
      for (int i = 0; i < tree.getRowCount(); i++)
      {
         tree.expandRow(i);
      }
   }

   /**
    * Get selected tree item.
    *
    * @param tree tree
    * @return selected item
    */
   public TreeItemNode getSelectedItem(JTree tree)
   {
      // Requires setItems with a root item; without a single selected location the root is
      // returned.
      TreeItemNode root = null;
      for (Object obj : items)
      {
         TreeItemNode nd = (TreeItemNode) obj;
         if (nd.getParentId() == -1)
         {
            root = nd;
            break;
         }
      }
      root.setDescription(root.getName());

      // find current selected node
      TreePath[] paths = tree.getSelectionPaths();
      if (paths == null || paths.length != 1)
      {
         return root;
      }
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
      if (n instanceof TreeItemNode)
      {
         TreeItemNode selected = (TreeItemNode) n;
         // The description becomes the full path, e.g. for C under B under root A it is "A→B→C".
         selected.setDescription(buildPath(selected));
         return selected;
      }
      return root;
   }

   /**
    * Build path to selected node.
    *
    * @param node selected node
    * @return path.
    */
   private String buildPath(TreeItemNode node)
   {
      // The path stops at the first parent that is not a TreeItemNode.
      String path = pathOf(node.getParent());
      String name = node.getName();
      if (path.length() > 0)
      {
         return path + "→" + name;
      }
      return name;
   }

   /**
    * Path of selected item/node.
    *
    * @param node selected node
    * @return path of selected node
    */
   private String pathOf(TreeNode node)
   {
      if (node == null)
      {
         return "";
      }
      if (node instanceof TreeItemNode)
      {
         return buildPath((TreeItemNode) node);
      }
      return "";
   }

   /**
    * These forwarding methods do nothing until attachTo has created the menu.
    */
   public void enableDeleteItem()
   {
      if (menu != null)
      {
         menu.enableDeleteItem();
      }
   }

   public void disableDeleteItem()
   {
      if (menu != null)
      {
         menu.disableDeleteItem();
      }
   }

   public void enableAddEditItems()
   {
      if (menu != null)
      {
         menu.enableAddEditItems();
      }
   }

   public void disableAddEditItems()
   {
      if (menu != null)
      {         menu.disableAddEditItems();
      }
   }

   public void addNode()
   {
      if (menu != null)
      {
         menu.addNode();
      }
   }

   public void renameNode()
   {
      if (menu != null)
      {
         menu.renameNode();
      }
   }

   public void deleteNode()
   {
      if (menu != null)
      {         menu.deleteNode();
      }
   }
}
