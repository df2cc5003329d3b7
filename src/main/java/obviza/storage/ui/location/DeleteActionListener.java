/*
 * Turns a click on the delete item into deleteNode on the owning NodeContextMenu; the event's
 * contents are ignored.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete node action listener
 */
class DeleteActionListener implements ActionListener
{
   final NodeContextMenu menu;

   DeleteActionListener(NodeContextMenu nodeContextMenu)
   {
      menu = nodeContextMenu;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.deleteNode();
   }
}
