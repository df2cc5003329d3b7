package obviza.article.detail;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
   final StockTablePanel owner;

   MouseHandler(StockTablePanel panel) {
      this.owner = panel;
   }

   /**
    * Clicks and presses go to separate panel entry points, onTreeMouseClicked and onTreeMouse.
    */
   @Override
   public void mouseClicked(MouseEvent e) {
      this.owner.onTreeMouseClicked(e);
   }

   @Override
   public void mousePressed(MouseEvent e) {
      this.owner.onTreeMouse(e);
   }
}
