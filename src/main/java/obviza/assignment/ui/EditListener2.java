/*
 * Opens the single selected row of a TaskPanel table for editing, once the owning
 * TaskSetEditorPanel has saved its current record. Without an editor, TableDispatcher validates
 * the row and it is shown in a TaskDialog, whose EditCallback reloads the panel afterwards. With
 * an editor, the row is opened as a tab instead.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Opens the selected row for editing.
 */
class EditListener2 implements ActionListener {
    final TaskPanel panel;
    final JTable table;
    final String tableName;

      EditListener2(TaskPanel assignment_panel, JTable table_in, String table_name) {
          panel = assignment_panel;
          table = table_in;
          tableName = table_name;
      }

  @Override
  public void actionPerformed(ActionEvent event) {

      // If the owner refuses to leave the current edit, nothing is opened. owner must be a
      // TaskSetEditorPanel.
      if (!((TaskSetEditorPanel) panel.owner).saveRecord(true)) {
          return;
      }

      int[] selected = table.getSelectedRows();

    // No selection or several selected rows end the action silently.
    if (selected.length != 1) {
        return; // do nothing
    }

    DataRow item
            = (DataRow) panel.tableModel.getRow(selected[0]);

    if (panel.editor == null){

        try {
            TableDispatcher.validateRow(tableName, item);
        } catch (AppException ex) {
            // On a validation failure the exception is shown and the cursor reset, so no dialog
            // opens.
            panel.session.showException(ex);
            panel.session.resetCursor();
            return;
        }

        new TaskDialog(panel.session, panel.tableName, item, new EditCallback(this)).setVisible(true);
        panel.repaint();
    } else {
        panel.showBusy();
        // A row that already has a tab is opened again without being validated a second time.
        if (!panel.editor.hasTab(item)) {
            try {
                TableDispatcher.validateRow(tableName, item);
            } catch (AppException ex) {
                panel.session.showException(ex);
                panel.session.resetCursor();
                return;
            }
        }
        panel.editor.openTab(item);
        panel.hideBusy();
    }
  }

}
