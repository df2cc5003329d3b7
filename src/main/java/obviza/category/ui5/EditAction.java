/*
 * Opens the single selected row of a LegalFormPanel for editing after checking it with
 * TableDispatcher.validateRow, in an EntryEditDialog when the panel has no owner, otherwise as a
 * tab of that owner.
 */
package obviza.category.ui5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final LegalFormPanel owner;

    EditAction(LegalFormPanel owner, JTable table, String dictionaryName) {
        this.owner = owner;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selected = table.getSelectedRows();
        // Zero or several selected rows do nothing, and no message is shown.
        if (selected.length != 1) {
            return;
        }

        DataRow item = (DataRow) owner.tableModel.getRow(selected[0]);

        if (owner.owner == null) {
            try {
                TableDispatcher.validateRow(dictionaryName, item);
            } catch (AppException ex) {
                // On a failed check the error is shown and the cursor reset before returning, so
                // no dialog opens.
                owner.application.showException(ex);
                owner.application.resetCursor();
                return;
            }
            new EntryEditDialog(
                    owner.application,
                    LegalFormPanel.dictionaryName, item,
                    new EditDoneCallback(this)
            ).setVisible(true);

            owner.repaint();
        } else {

            owner.showBusy();

            // A row that already has a tab is opened again without being validated.
            if (!owner.owner.hasTab(item)) {
                try {
                    TableDispatcher.validateRow(dictionaryName, item);
                } catch (AppException ex) {
                    owner.application.showException(ex);
                    // hideBusy undoes the showBusy above before the early return, so the cursor
                    // does not stay busy.
                    owner.hideBusy();
                    return;
                }
            }

            owner.owner.openTab(item);

            owner.hideBusy();
        }
    }
}
