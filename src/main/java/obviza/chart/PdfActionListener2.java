/*
 * Passes clicks on the panel's PDF button to exportPdf, which opens the document properties dialog
 * in PDF mode.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfActionListener2 implements ActionListener {
   final AccountStatementPanel panel;

   PdfActionListener2(AccountStatementPanel owner) {
      this.panel = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.exportPdf(e);
   }
}
