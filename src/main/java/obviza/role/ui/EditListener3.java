/*
 * Opens the single selected row of TypeListPanel for editing, in a dialog when the panel has no
 * tab handler and in a tab when it has one, and validates the row first.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener3 implements ActionListener {

    final TypeListPanel owner;

    final JTable table;

    final String dictKey;

    EditListener3(TypeListPanel owner, JTable table, String dictKey) {
        this.owner = owner;
        this.table = table;
        this.dictKey = dictKey;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        int[] selectedRows = this.table.getSelectedRows();

        // Zero or several selected rows end the action silently.
        if (selectedRows.length != 1) {
            return;
        }

        DataRow item = (DataRow) this.owner.tableModel.getRow(selectedRows[0]);

        if (this.owner.handler == null) {

            try {

                // A row that fails validation is reported and never reaches the dialog.
                TableDispatcher.validateRow(this.dictKey, item);

            } catch (AppException ex) {

                this.owner.context.showException(ex);

                this.owner.context.resetCursor();

                return;

            }

            new ItemEditDialog(this.owner.context, TypeListPanel.dictionaryName, item, new EntryChosenListener(this)).setVisible(true);

            this.owner.repaint();

        } else {

            this.owner.showBusy();

            // A row that already has an open tab goes straight to openTab without validation.
            if (!this.owner.handler.hasTab(item)) {

                try {

                    TableDispatcher.validateRow(this.dictKey, item);

                } catch (AppException ex) {

                    this.owner.context.showException(ex);

                    // The busy cursor set above must be cleared on this early return as well.
                    this.owner.hideBusy();

                    return;

                }

            }

            this.owner.handler.openTab(item);

            this.owner.hideBusy();

        }

    }

}
