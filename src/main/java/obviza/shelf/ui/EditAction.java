/*
 * Edits the single selected row and ignores any selection size other than one. Without a selector
 * the row is validated against the shelf table and opened in ShelfEditDialog, whose EditCallback
 * reloads the list. With a selector the row is handed to select under a wait cursor.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction implements ActionListener {
  final JTable table;
  final String shelfName;
  final ObjectListPanel panel;

  EditAction(ObjectListPanel panel, JTable table, String shelfName) {
    this.panel = panel;
    this.table = table;
    this.shelfName = shelfName;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    int[] rows = table.getSelectedRows();
    if (rows.length != 1) {
      return;
    }
    int index = rows[0];
    DataRow obj = (DataRow) panel.model.getRow(index);

    if (panel.selector == null) {
      try {
        TableDispatcher.validateRow(shelfName, obj);
      } catch(AppException e2) {
        // A failed validation shows the exception, restores the cursor and stops before any dialog
        // opens.
        panel.translator.showException(e2);
        panel.translator.resetCursor();
        return;
      }
      ShelfEditDialog pebene2EditDialog =
        new ShelfEditDialog(panel.translator,
        ObjectListPanel.shelfName, obj, new EditCallback(this));
      pebene2EditDialog.setVisible(true);
      panel.repaint();
    } else {
      panel.showBusy();

      // A row the selector already has a tab for is selected without validation; any other row
      // must pass validateRow first.
      if (panel.selector.hasTab(obj)) {
      } else {
        try {
          TableDispatcher.validateRow(shelfName, obj);
        } catch(AppException e2) {
          panel.translator.showException(e2);
          // The busy cursor set by showBusy is cleared before returning.
          panel.hideBusy();
          return;
        }
      }

      panel.selector.select(obj);
      panel.hideBusy();
    }
  }
}
