package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Action behind the delete button. It confirms all selected rows at once, then passes them to
 * RecordActions.deleteAll.
 */
class DeleteAction implements ActionListener {
   final PersonPanel personPanel;
   final JTable table;
   final String entityName;

   DeleteAction(PersonPanel panel, JTable table, String entityName) {
      this.personPanel = panel;
      this.table = table;
      this.entityName = entityName;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // remember selected row indices
      int[] selected = this.table.getSelectedRows();
      // With no selection, an error is shown and nothing else happens.
      if (selected.length == 0) {
         this.personPanel.context.showError(this.personPanel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }

      List objects = new ArrayList();
      String displayText = "";

      // process multiple selection
      for (int i = 0; i < selected.length; i++) {
         int selectedRow = selected[i];
         DataRow selectedItem = (DataRow)this.personPanel.tableModel.getRow(selectedRow);
         // Rows the model returns as null are left out of both the list and the confirmation text.
         if (selectedItem != null) {
            objects.add(selectedItem);
            // Each row adds a leading newline. Two rows described as A and B give "\nA\nB".
            displayText = displayText + "\n" + this.personPanel.describe(selectedItem);
         }
      }

      String message = this.personPanel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
      // show confirmation dialog with all selected items
      int confirmResult = this.personPanel.context
         .askConfirmation(null, message + "\n" + displayText, this.personPanel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
      this.personPanel.repaint();
      // Rows are reloaded only when the answer is yes and deleteAll reports success. Otherwise the
      // table is left as it is.
      if (confirmResult == JOptionPane.YES_OPTION
         && RecordActions.deleteAll(this.entityName, objects, this.personPanel.callbacks)) {
         // reload the rows after deleting the selected items
         this.personPanel.loadRows(null, PersonPanel.rowLimit);
      }
   }
}
