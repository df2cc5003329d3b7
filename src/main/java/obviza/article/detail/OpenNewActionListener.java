/*
 * Opens a LimitDialog started with StockTablePanel.rowLimit. Its NewCallback reloads the table
 * when the dialog reports a result.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenNewActionListener implements ActionListener {
   final JTable table;
   final StockTablePanel owner;

   OpenNewActionListener(StockTablePanel panel, JTable table) {
      this.owner = panel;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      LimitDialog dialog = new LimitDialog(this.owner.app, new NewCallback(this), StockTablePanel.rowLimit);
      dialog.setVisible(true);
      // The panel repaints once setVisible returns.
      this.owner.repaint();
   }
}
