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
      if (e.getKeyCode() == KeyEvent.VK_INSERT)
      {
         // insert - new node
         menu.addNode();
      }
      else if (e.getKeyCode() == KeyEvent.VK_DELETE)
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
