/*
 * Deletes the selected rows of an InvoicePanel table after a yes/no confirmation that lists each
 * row's label, then reloads the rows at InvoicePanel.rowLimit.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {
  DeleteRowsListener(InvoicePanel invoicePanel, JTable table, String tableName) {
    owner = invoicePanel;
    this.table = table;
    this.tableName = tableName;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    int[] x = table.getSelectedRows();
    // With nothing selected it shows an error and never asks for confirmation.
    if (x.length == 0) {
      owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }
    List v = new ArrayList();
    String sMessage = "";

    for (int i = 0; i < x.length; i++) {
      int row = x[i];
      DataRow bean = (DataRow) owner.tableModel.getRow(row);
      // Rows the model returns as null are left out of both the delete list and the message.
      if (bean != null) {
        v.add(bean);
        sMessage = sMessage + "\n" + owner.getRowLabel(bean);
      }
    }
    // Sollen diese Datensaetze wirklich geloescht werden ?
    String s = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
    int n = owner
        .app
        .askConfirmation(
            null, s + "\n" + sMessage, owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    owner.repaint();

    // Any answer other than YES_OPTION ends here without deleting.
    if (n != JOptionPane.YES_OPTION) {
      return;
    }

    // The reload happens only if deleteAll returns true.
    if (RecordActions.deleteAll(tableName, v, owner.controller)) {
      owner.reloadRows(null, InvoicePanel.rowLimit);
    }
  }

  final JTable table;
  final String tableName;
  final InvoicePanel owner;
}
