/*
 * Opens the single selected request for editing, either locally in a BookingDialog whose
 * EditResultHandler reloads afterwards, or through parentHandler.edit. With zero or several rows
 * selected, nothing happens.
 */
package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener {
  final JTable table;
  final String requestType;
  final AbsenceRequestPanel panel;
  EditActionListener(AbsenceRequestPanel panel, JTable table, String requestType) {this.panel=panel;this.table=table;this.requestType=requestType;}
  @Override
  public void actionPerformed(ActionEvent aE) {
    int[] rows = table.getSelectedRows();
    if (rows.length!=1) return;

    DataRow row = (DataRow) panel.tableModel.getRow(rows[0]);
    // On the local path the row is always validated first; a failure shows the error, resets the
    // cursor and returns without opening a dialog.
    if (panel.parentHandler==null) {
      // Zeile prüfen
      try {
        TableDispatcher.validateRow(requestType, row);
      } catch (AppException e1) {
        panel.appState.showException(e1);
        panel.appState.resetCursor();
        return;
      }

      try {
        BookingDialog dialog = new BookingDialog(panel.appState, AbsenceRequestPanel.requestType, row, new EditResultHandler(this));
        dialog.setVisible(true);
        panel.repaint();
      } catch (AppException e1) {
        panel.appState.showException(e1);
      }
    } else {
      panel.showBusy();
      // On the delegated path, validation runs only when the parent handler does not report the
      // row as validated. A failure calls hideBusy before returning so the wait cursor is not left
      // on.
      if (!panel.parentHandler.isValidated(row)) {
        try {
          TableDispatcher.validateRow(requestType, row);
        } catch (AppException e1) {
          panel.appState.showException(e1);
          panel.hideBusy();
          return;
        }
      }
      panel.parentHandler.edit(row);
      panel.hideBusy();
    }
  }
}
