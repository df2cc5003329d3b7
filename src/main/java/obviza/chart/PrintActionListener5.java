/*
 * Passes clicks on the panel's print button to printTable, which opens the document properties
 * dialog for printing.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener5 implements ActionListener {
   final AccountStatementPanel panel;

   PrintActionListener5(AccountStatementPanel owner) {
      this.panel = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.printTable(e);
   }
}
