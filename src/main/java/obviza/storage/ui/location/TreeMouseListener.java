package obviza.storage.ui.location;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Opens the controller's node context menu on the popup trigger (right click); the node under the
 * mouse is selected first, so the menu acts on it.
 */
class TreeMouseListener extends MouseAdapter
{
   final TreeController controller;
   final JTree tree;

   TreeMouseListener(TreeController controller, JTree tree)
   {
      this.controller = controller;
      this.tree = tree;
   }

   @Override
   public void mousePressed(MouseEvent e)
   {
      showMenu(e);
   }

   @Override
   public void mouseReleased(MouseEvent e)
   {
      showMenu(e);
   }

   private void showMenu(MouseEvent e)
   {
      if (!e.isPopupTrigger() || controller.menu == null)
      {
         return;
      }
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (path != null)
      {
         tree.setSelectionPath(path);
      }
      controller.menu.show(tree, e.getX(), e.getY());
   }
}
