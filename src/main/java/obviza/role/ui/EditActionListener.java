/*
 * Opens the single selected role for editing. With no selection target bound, the row is first
 * checked by TableDispatcher.validateRow and then shown in an EntryEditDialog2 whose result goes
 * to EditDoneCallback. With a target bound, the row is opened as a tab, and it is validated only
 * when no tab for it exists yet. A validation failure shows the exception and restores the cursor
 * before returning.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener {
    final JTable table;
    final String dictionaryName;
    final RolePanel panel;

    EditActionListener(RolePanel panel, JTable table, String dictionaryName){
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();

        // Zero or several selected rows do nothing, with no message, unlike the delete button.
        if (selectedRows.length != 1) {
            return;
        }

        int modelIndex = selectedRows[0];

        DataRow selectedRow = (DataRow) panel.model.getRow(modelIndex);

        if(panel.selectionTarget == null){
            try {
                TableDispatcher.validateRow(dictionaryName, selectedRow);
            }catch(AppException ex) {
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }

            new EntryEditDialog2(panel.context, RolePanel.dictionaryName, selectedRow, new EditDoneCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();

            // A row already open as a tab is reopened without validating again.
            if (!panel.selectionTarget.hasTab(selectedRow)) {
                try {
                    TableDispatcher.validateRow(dictionaryName, selectedRow);
                }catch(AppException ex) {
                    panel.context.showException(ex);
                    // Pairs with the showBusy above so the early return does not leave the wait
                    // cursor on.
                    panel.hideBusy();
                    return;
                }
            }

            panel.selectionTarget.openTab(selectedRow);
         panel.hideBusy();
        }
    }
}
