/*
 * Turns a click on the edit item into renameNode on the owning NodeContextMenu, which asks for a
 * new name.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rename/edit node action listener
 */
class EditActionListener implements ActionListener
{
   final NodeContextMenu menu;

   EditActionListener(NodeContextMenu nodeContextMenu)
   {
      menu = nodeContextMenu;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.renameNode();
   }
}
