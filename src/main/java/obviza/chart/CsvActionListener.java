/*
 * Passes clicks on the panel's CSV button to exportCsv, which writes the table under a
 * title-and-date file name.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CsvActionListener implements ActionListener {
   final AccountStatementPanel panel;

   CsvActionListener(AccountStatementPanel owner) {
      this.panel = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.exportCsv(e);
   }
}
