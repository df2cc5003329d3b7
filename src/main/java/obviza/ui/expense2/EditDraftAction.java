/*
 * Opens the single selected expense settlement in a detail tab, but only while its status is
 * "Entwurf"; any other status produces an error message. A row without an open tab is first
 * checked by TableDispatcher.validateRow, and on failure the exception is shown and nothing opens.
 * A row that already has a tab is opened again without that check. The busy indicator is hidden on
 * both the success and the failure path.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSettlement;

class EditDraftAction implements ActionListener {
  final JTable table;
  final String tableName;
  final ExpenseListPanel panel;
  EditDraftAction( ExpenseListPanel panel, JTable table, String tableName) {
    this.panel = panel;
    this.table = table;
    this.tableName = tableName;
  }

  public void actionPerformed( ActionEvent e) {
    int[] selectedRows = this.table.getSelectedRows();
    // With zero or several rows selected, the action does nothing and shows no message.
    if (selectedRows.length == 1) {
      DataRow item = (DataRow)panel.model.getRow( selectedRows[0]);

      // The row is cast to ExpenseSettlement, and its status is compared ignoring case, so
      // "ENTWURF" also passes.
      if (!((ExpenseSettlement)item).getStatus().equalsIgnoreCase( "Entwurf")) {
        panel.app.showError( Messages.get( "die_abrechnung_kann_nicht_mehr_veraendert_werden._der_status_muss_entwurf_sein."));
      } else {
        // Without a container, even a draft is not opened.
        if (panel.container != null) {
          panel.showBusy();

          if (!panel.container.hasTab( item)) {
            try {
              TableDispatcher.validateRow( tableName, item);
            } catch (AppException ex) {
              panel.app.showException( ex);
              panel.hideBusy();
              return;
            }
          }

          panel.container.openTab( item);
          panel.hideBusy();
        }
      }
    }
  }
}
