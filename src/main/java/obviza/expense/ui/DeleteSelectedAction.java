/*
 * Deletes the rows selected in the meal-allowance table after the user confirms a list of them. On
 * success it then reloads the owner's page at its row limit and persists the parent.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSelectedAction implements ActionListener {

   final MealAllowancePanel owner;
   final JTable table;
   final String key;

   DeleteSelectedAction(MealAllowancePanel owner, JTable table, String key) {
      this.owner = owner;
      this.table = table;
      this.key = key;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      MealAllowancePanel owner = this.owner;
      final int[] viewRows = this.table.getSelectedRows();
      // With nothing selected, the user gets a translated error and no confirmation is asked.
      if (viewRows.length == 0) {
         this.owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }

      List delList = new ArrayList();
      String msg = "";
      for (int row = 0; row < viewRows.length; row++) {
         int rowAsInModel = viewRows[row];

         // Each selected index is looked up through getEntryAt and null entries are skipped. If
         // every entry is null, the prompt shows only its header and deleteAll gets an empty list.
         DataRow ent = (DataRow) owner.expenseTableModel.getEntryAt(rowAsInModel);
         if (ent != null) {
            delList.add(ent);
            msg = msg + "\n" + owner.getDisplayValue(ent);
         }
      }

      msg = this.owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + msg;
      final int r = this.owner.app.askConfirmation(null, msg,
              owner.app.translate("bestaetigung"),
              JOptionPane.YES_NO_OPTION);
      // The panel is repainted after the prompt whatever the answer, and any answer other than YES
      // stops here.
      owner.repaint();
      if (r != JOptionPane.YES_OPTION) {
         return;
      }

      // The page is reloaded and the parent persisted only when deleteAll reports success.
      if (RecordActions.deleteAll(this.key, delList, owner.dialogHelper)) {
         owner.loadPage(null, owner.rowLimit);
         owner.parent.persist();
      }
   }
}
