package obviza.storage.ui.location;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMouseHandler extends MouseAdapter {
   final LocationDialog owner;

   TreeMouseHandler(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      this.owner.onTreeMouseClicked(e);
   }

   /**
    * Press, not click, drives double-click selection through onTreeDoubleClick; clicks go to onTreeMouseClicked.
    */
   @Override
   public void mousePressed(MouseEvent e) {
      this.owner.onTreeDoubleClick(e);
   }
}
