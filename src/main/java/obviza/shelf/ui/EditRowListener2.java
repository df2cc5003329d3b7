/*
 * Edits the single selected row of the panel's table. Without panel callbacks, the row is checked
 * for its type and opened in a LocationDialog whose EditRowCallback2 reapplies the filters
 * afterwards. With callbacks, the busy cursor is shown, the check runs only when the callbacks
 * refuse the row, and the row is then passed to their handle method.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowListener2 implements ActionListener {

  final JTable table;
  final String typeName;

  final ShelfBrowserPanel panel;

  EditRowListener2(ShelfBrowserPanel panel, JTable aTable, String typeName) {
    this.panel = panel;
    table = aTable;
    this.typeName = typeName;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    int[] selectedRows = table.getSelectedRows();
    // Zero or several selected rows do nothing.
    if (selectedRows.length != 1) {
      return;
    }
    DataRow dataRow = (DataRow)panel.tableModel.getRow(selectedRows[0]);
    if (panel.callbacks == null) {
      try {
        TableDispatcher.validateRow(typeName, dataRow);
      } catch (AppException ex) {
        // On a failed check, the exception is shown, the cursor reset and no dialog opened.
        panel.context.showException(ex);
        panel.context.resetCursor();
        return;
      }
      LocationDialog locationDialog = new LocationDialog(panel.context, ShelfBrowserPanel.tableName, dataRow, new EditRowCallback2(this));
      locationDialog.setVisible(true);
      panel.repaint();
    } else {
      panel.showBusy();
      // When canEdit is false, validateRow decides: an AppException stops here with the busy
      // cursor cleared, and passing it still leads to handle.
      if (!panel.callbacks.canEdit(dataRow)) {
        try {
          TableDispatcher.validateRow(typeName, dataRow);
        } catch (AppException ex) {
          panel.context.showException(ex);
          panel.hideBusy();
          return;
        }
      }
      panel.callbacks.handle(dataRow);
      panel.hideBusy();
    }
  }
}
