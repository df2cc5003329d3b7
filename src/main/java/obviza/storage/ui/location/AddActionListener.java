/*
 * Turns a click on the add item into addNode on the owning NodeContextMenu; the event's contents
 * are ignored.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add node action listener
 */
class AddActionListener implements ActionListener
{
   final NodeContextMenu menu;

   AddActionListener(NodeContextMenu nodeContextMenu)
   {
      menu = nodeContextMenu;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.addNode();
   }
}
