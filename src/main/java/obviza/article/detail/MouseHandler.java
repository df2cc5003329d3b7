package obviza.article.detail;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter {
   final StockTablePanel owner;

   MouseHandler(StockTablePanel panel) {
      this.owner = panel;
   }

   /**
    * Clicks and presses go to separate panel entry points, access$300 and access$400.
    */
   @Override
   public void mouseClicked(MouseEvent e) {
      StockTablePanel.access$300(this.owner, e);
   }

   @Override
   public void mousePressed(MouseEvent e) {
      StockTablePanel.access$400(this.owner, e);
   }
}
