package obviza.storage.ui.location;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard shortcuts for adding and deleting tree nodes; renaming has no key.
 */
class TreeKeyListener implements KeyListener
{
   /**
    * Node context menu.
    */
   final NodeContextMenu menu;

   /**
    * Constructor.
    *
    * @param nodeMenu node context menu
    */
   TreeKeyListener(NodeContextMenu nodeMenu)
   {
      menu = nodeMenu;
   }

   @Override
   public void keyTyped(KeyEvent e)
   {
      // do nothing
   }

   @Override
   public void keyPressed(KeyEvent e)
   {
      // 155 and 127 are the values of KeyEvent.VK_INSERT and KeyEvent.VK_DELETE.
      if (e.getKeyCode() == 155)
      {
         // insert - new node
         menu.addNode();
      }
      else if (e.getKeyCode() == 127)
      {
         // delete
         menu.deleteNode();
      }
   }

   @Override
   public void keyReleased(KeyEvent e)
   {
      // do nothing
   }
}
