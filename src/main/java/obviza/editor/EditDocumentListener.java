/*
 * Handles the edit button. It takes the single selected document row and either opens it in a
 * DesignationDialog, whose result reloads the list, or forwards it to the panel's callbacks under
 * a busy cursor.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui.DesignationDialog;

class EditDocumentListener implements ActionListener {
        final JTable table;
        final String tableName;
        final DocumentListPanel owner;

        EditDocumentListener(DocumentListPanel panel, JTable jtable, String name) {
            owner = panel;
            table = jtable;
            tableName = name;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            int[] selectedRows = this.table.getSelectedRows();
            // With zero or several rows selected, the action ends with no message.
            if (selectedRows.length != 1) {
                return;
            }
            DataRow row = (DataRow) this.owner.tableModel.getRow(selectedRows[0]);
            if (this.owner.callbacks == null) {
                new DesignationDialog(this.owner.appState, this.owner.documentKind, row, new EditResultHandler(this)).setVisible(true);
                this.owner.repaint();
            } else {
                this.owner.showBusy();
                // Rows the callbacks report as handled skip validation. Every other row must pass
                // TableDispatcher.validateRow for tableName first.
                boolean handled = this.owner.callbacks.isHandled(row);
                if (!handled) {
                    try {
                        TableDispatcher.validateRow(this.tableName, row);
                    } catch (AppException q1) {
                        this.owner.appState.showException(q1);
                        this.owner.hideBusy();
                        return;
                    }
                }
                this.owner.callbacks.accept(row);
                this.owner.hideBusy();
            }
        }
    }
