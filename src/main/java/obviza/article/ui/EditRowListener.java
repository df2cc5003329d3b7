/*
 * Acts on the address table only when exactly one row is selected, then takes one of two paths.
 * Without a selection handler it validates the row and opens a modal EntryEditDialog, whose save
 * callback passes the row back into the owner's filter. With a handler it shows the busy state and
 * opens the row in a tab.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/** Opens a dialog or an entry form for the row currently selected in the address table. */
class EditRowListener implements ActionListener {
    final JTable table;
    final String tableName;
    final AddressChooser owner;

    EditRowListener(AddressChooser owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();

        // Zero or several selected rows do nothing, because editing needs a single target.
        if (selectedRows.length != 1) {
            return;
        }

        DataRow row = (DataRow) owner.model.getRow(selectedRows[0]);

        if (owner.selectionHandler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException exception) {
                owner.session.showException(exception);
                owner.session.resetCursor();
                return;
            }

            // The dialog is modal, so setVisible blocks until it hides, and the repaint runs only
            // after editing ends.
            new EntryEditDialog(owner.session, AddressChooser.tableName, row, new EditResultCallback(this)).setVisible(true);
            owner.repaint();
            return;
        }

        owner.showBusy();

        // A row that already has a tab is opened again without validation; only a row getting its
        // first tab is checked.
        if (!owner.selectionHandler.hasTab(row)) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException exception) {
                owner.session.showException(exception);
                // The busy state is cleared on this error exit too, since it was turned on before
                // validation.
                owner.hideBusy();
                return;
            }
        }

        owner.selectionHandler.openTab(row);
        owner.hideBusy();
    }
}
