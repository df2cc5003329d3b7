/*
 * Opens the one selected task row for editing. Without a bound editor the row is validated and
 * opened through the session. Otherwise it is passed to the editor, and validated first only if
 * the editor does not already handle it.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dictionary.Task;
import obviza.dict.TableDispatcher;

class EditListener2 implements java.awt.event.ActionListener {
    
    // dependencies
    final TaskPanel panel;
    final JTable table;
    final String taskType;
    
    EditListener2(TaskPanel panel, JTable table, String taskType) {
        this.panel = panel;
        this.table = table;
        this.taskType = taskType;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // get selected row
        int[] rows = table.getSelectedRows();
        // No selection, or several selected rows, makes the edit button do nothing.
        if (rows.length != 1) {
            return;
        }
        DataRow selected = (DataRow) panel.model.getRow(rows[0]);
        if (panel.editor == null) {
            try {
                TableDispatcher.validateRow(taskType, selected);
            } catch (AppException ex) {
                panel.app.showException(ex);
                panel.app.resetCursor();
                return;
            }
            // The cast requires the model's row objects to be Task instances.
            panel.app.getSessionInfo().openTask((Task) selected);
        } else {
            panel.showBusy();
            if (!panel.editor.isHandled(selected)) {
                try {
                    TableDispatcher.validateRow(taskType, selected);
                } catch (AppException ex) {
                    panel.app.showException(ex);
                    // hideBusy pairs with the showBusy call above, so a failed validation does not
                    // leave the wait cursor showing.
                    panel.hideBusy();
                    return;
                }
            }
            panel.editor.accept(selected);
            panel.hideBusy();
        }
    }
}
