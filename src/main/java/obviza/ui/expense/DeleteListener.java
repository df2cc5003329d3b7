/*
 * Deletes the rows selected in the panel's table after a yes/no confirmation that lists a
 * description of each row. Each selected index is turned into a DataRow through the panel model,
 * and null rows are skipped. RecordActions.deleteAll then gets the table name, the collected rows
 * and the panel's listener, and the panel reloads with the shared limit only if that call returns
 * true.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {
   final JTable table;
   final String tableName;
   final ExpensePanel owner;

   DeleteListener(ExpensePanel owner, JTable table, String tableName) {
      this.owner = owner;
      this.table = table;
      this.tableName = tableName;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      int[] rows = this.table.getSelectedRows();
      // With no selection, a translated error is shown and nothing is deleted.
      if (rows.length == 0) {
         owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }
      List<DataRow> list = new ArrayList();
      String message = "";
      for (int index = 0; index < rows.length; index++) {
         int rowIndex = rows[index];
         DataRow r = (DataRow) owner.model.getRow(rowIndex);
         // A null row is left out of both the delete list and the confirmation text.
         if (r != null) {
            list.add(r);
            message = message + "\n" + owner.describe(r);
         }
      }
      String question = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
      int reply = owner.context.askConfirmation(null, question + "\n" + message, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
      owner.repaint();
      // Any reply other than YES_OPTION leaves every row untouched.
      if (reply != JOptionPane.YES_OPTION) {
         return;
      }
      // The table is reloaded only when deleteAll reports success.
      if (RecordActions.deleteAll(tableName, list, owner.listener)) {
         owner.reload(null, ExpensePanel.limit);
      }
   }
}
