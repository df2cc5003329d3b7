/*
 * Opens the single selected row of an InvoicePanel. With no controller it validates the row and
 * opens it as an Invoice in the session; otherwise it hands the row to the controller.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dictionary.Invoice;
import obviza.dict.TableDispatcher;

class EditRowListener implements ActionListener {
  EditRowListener(InvoicePanel invoicePanel, JTable table, String tableName) {
    owner = invoicePanel;
    this.table = table;
    this.tableName = tableName;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    int[] x = table.getSelectedRows();
    // Nothing happens unless exactly one row is selected.
    if (x.length != 1) {
      return;
    }
    DataRow row = (DataRow) owner.tableModel.getRow(x[0]);
    if (owner.controller == null) {
      try {
        TableDispatcher.validateRow(tableName, row);
      } catch (AppException x1) {
        owner.app.showException(x1);
        owner.app.resetCursor();
        return;
      }
      // The row must be an Invoice here, since it is cast before opening.
      owner.app.getSessionInfo().openInvoice((Invoice) row);
      return;
    }

    owner.showBusy();

    // Rows the controller already treats as validated skip the check, and each failure path
    // restores the cursor.
    if (!owner.controller.isValidated(row)) {
      try {
        TableDispatcher.validateRow(tableName, row);
      } catch (AppException x1) {
        owner.app.showException(x1);
        owner.hideBusy();
        return;
      }
    }
    owner.controller.select(row);
    owner.hideBusy();
  }

  final JTable table;
  final String tableName;
  final InvoicePanel owner;
}
