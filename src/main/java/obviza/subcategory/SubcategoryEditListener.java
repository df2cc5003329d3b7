/*
 * Edits the one selected row of a SubcategoryPanel. Without a selectionHandler, the row is
 * validated against dictName and, if valid, opened in a SubcategoryDialog whose
 * SubcategoryEditCallback refilters the table. With a handler, the row opens in a tab under the
 * busy cursor, and validation is skipped when the handler already has a tab for it. A validation
 * failure is shown and ends the action.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class SubcategoryEditListener implements ActionListener
{
    final SubcategoryPanel owner;
    final JTable table;
    final String dictName;

    SubcategoryEditListener(SubcategoryPanel owner, JTable table, String dictName)
    {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int[] rows = table.getSelectedRows();

        // No selection, or a multiple selection, ends the action without a message.
        if (rows.length != 1)
        {
            return;
        }

        DataRow row = (DataRow) owner.tableModel.getRow(rows[0]);

        if (owner.selectionHandler == null)
        {
            try
            {
                TableDispatcher.validateRow(dictName, row);
            }
            catch (AppException ex)
            {
                owner.appState.showException(ex);
                // The dialog path never set the busy cursor, so only the application cursor is
                // reset.
                owner.appState.resetCursor();
                return;
            }

            SubcategoryEditCallback callback = new SubcategoryEditCallback(this);
            SubcategoryDialog dlg = new SubcategoryDialog(owner.appState, SubcategoryPanel.dictName, row, callback);
            dlg.setVisible(true);
            owner.repaint();
            return;
        }

        owner.showBusy();

        // Rows already open in a tab skip validation. A new tab opens only for a row that passes.
        if (!owner.selectionHandler.hasTab(row))
        {
            try
            {
                TableDispatcher.validateRow(dictName, row);
            }
            catch (AppException ex)
            {
                owner.appState.showException(ex);
                // Clears the busy cursor set by showBusy before returning.
                owner.hideBusy();
                return;
            }
        }

        owner.selectionHandler.openTab(row);
        owner.hideBusy();
    }
}
