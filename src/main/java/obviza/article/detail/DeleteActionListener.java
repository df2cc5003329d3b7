/*
 * Deletes the rows selected in the stock table once the user confirms. It collects the model row
 * for each selected index, builds the prompt text from each row's getRowLabel and asks through the
 * app. On YES it passes the list to RecordActions.deleteAll together with the panel's owner, and
 * when that returns true it reloads the table up to StockTablePanel.rowLimit rows.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements ActionListener {
   final JTable table;
   final String type;
   final StockTablePanel owner;

   DeleteActionListener(StockTablePanel panel, JTable table, String tableName) {
      this.owner = panel;
      this.table = table;
      this.type = tableName;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      int[] selectedRows = this.table.getSelectedRows();
      // An empty selection shows a translated error and stops before any prompt is shown.
      if (selectedRows.length == 0) {
         this.owner.app.showError(this.owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
      } else {
         List<DataRow> deletedRows = new ArrayList<>();
         String objectDescription = "";

         for(int i = 0; i < selectedRows.length; ++i) {
            int row = selectedRows[i];
            DataRow r = (DataRow)this.owner.tableModel.getRow(row);
            // Null rows are skipped, so they are neither deleted nor listed in the prompt.
            if (r != null) {
               deletedRows.add(r);
               // Each row adds a newline and then its getRowLabel text, so two rows give newline,
               // first, newline, second.
               objectDescription = objectDescription + "\n" + this.owner.getRowLabel(r);
            }
         }

         String query = this.owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
         int ret = this.owner.app.askConfirmation(null, query + "\n" + objectDescription, this.owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
         // The panel repaints after the prompt closes, whatever the answer.
         this.owner.repaint();
         // Only a YES_OPTION answer reaches deleteAll, and the table reloads only when that returns true.
         if (ret == JOptionPane.YES_OPTION) {
            boolean res = RecordActions.deleteAll(this.type, deletedRows, this.owner.owner);
            if (res) {
               this.owner.loadRows(null, StockTablePanel.rowLimit);
            }
         }
      }

   }
}
