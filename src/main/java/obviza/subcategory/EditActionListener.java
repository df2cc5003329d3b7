/*
 * Edits the single selected row of a RecordPanel table. TableDispatcher.validateRow checks the row
 * before an editor opens, and a failure is shown and ends the action. Without a host, the row goes
 * into a SubcategoryDialog whose EditResultCallback refilters the list. With a host, the row opens
 * in a tab under the busy cursor.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener
{
    final RecordPanel owner;
    final JTable table;
    final String dictName;

    EditActionListener(RecordPanel owner, JTable table, String dictName)
    {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int[] rows = table.getSelectedRows();

        // No selection, or several selected rows, ends the action silently.
        if (rows.length != 1)
        {
            return;
        }

        DataRow row = (DataRow) owner.tableModel.getRow(rows[0]);

        if (owner.host == null)
        {
            try
            {
                TableDispatcher.validateRow(dictName, row);
            }
            catch (AppException ex)
            {
                owner.app.showException(ex);
                // This path never called showBusy, so only the application cursor is reset.
                owner.app.resetCursor();
                return;
            }

            EditResultCallback callback = new EditResultCallback(this);
            SubcategoryDialog dialog = new SubcategoryDialog(owner.app, RecordPanel.tableName, row, callback);
            dialog.setVisible(true);
            owner.repaint();
            return;
        }

        owner.showBusy();

        // A row that already has an open tab is reopened without validation. Only rows that are
        // not yet in a tab are validated.
        if (!owner.host.hasTab(row))
        {
            try
            {
                TableDispatcher.validateRow(dictName, row);
            }
            catch (AppException ex)
            {
                owner.app.showException(ex);
                owner.hideBusy();
                return;
            }
        }

        owner.host.openTab(row);
        owner.hideBusy();
    }
}
