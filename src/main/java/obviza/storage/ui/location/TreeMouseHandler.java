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
      LocationDialog.access$200(this.owner, e);
   }

   /**
    * Press, not click, drives double-click selection through access$300; clicks go to access$200.
    */
   @Override
   public void mousePressed(MouseEvent e) {
      LocationDialog.access$300(this.owner, e);
   }
}
