/*
 * Opens the one selected row for editing and ignores a selection of zero or several rows. If the
 * panel has no listener, the row is validated through TableDispatcher and shown in a
 * NameEditDialog, whose AddDoneCallback reports back through this listener. If it has one, the row
 * is opened as a tab, and it is validated first only when no tab for it exists yet. A failed
 * validation shows the exception and returns before anything opens.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowListener implements ActionListener {
    final JTable table;
    final String dictionaryName;
    final StudioPanel panel;

    EditRowListener(StudioPanel studioPanel, JTable jTable, String s) {
        this.panel = studioPanel;
        this.table = jTable;
        this.dictionaryName = s;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows.length == 1) {

            DataRow row = (DataRow) this.panel.tableModel.getRow(selectedRows[0]);

            if (this.panel.listener == null) {
                try {
                    TableDispatcher.validateRow(this.dictionaryName, row);
                } catch (AppException ex) {
                    this.panel.context.showException(ex);
                    this.panel.context.resetCursor();
                    return;
                }

                (new NameEditDialog(this.panel.context, StudioPanel.dictionaryName, row, new AddDoneCallback(this))).setVisible(true);
                this.panel.repaint();
            } else {
                // The busy state set here is cleared both on the failed-validation return and
                // after openTab.
                this.panel.showBusy();
                if (!this.panel.listener.hasTab(row)) {
                    try {
                        TableDispatcher.validateRow(this.dictionaryName, row);
                    } catch (AppException ex) {
                        this.panel.context.showException(ex);
                        this.panel.hideBusy();
                        return;
                    }
                }

                this.panel.listener.openTab(row);
                this.panel.hideBusy();
            }

        }
    }
}
