/*
 * Edit action for an EntryListPanel table that opens the single selected row, either in a
 * RoleEditDialog or, when callbacks are bound, in a tab. Before opening,
 * TableDispatcher.validateRow checks the row against tableName. If that throws an AppException,
 * the exception is shown and the action stops.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class ModifyListener implements ActionListener
{
    final JTable table;
    final String tableName;
    final EntryListPanel panel;


	ModifyListener(EntryListPanel panel, JTable table, String tableKey)
    {
        this.panel = panel;
        this.table = table;
        this.tableName = tableKey;
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
        int[] selectedRows = this.table.getSelectedRows();
        // Zero or several selected rows do nothing.
        if (selectedRows.length != 1) return;
        DataRow row = (DataRow)this.panel.model.getRow(selectedRows[0]);
        if (this.panel.callbacks == null)
        {
            try
            {
                TableDispatcher.validateRow(this.tableName, row);
            }
            catch (AppException exception)
            {
                this.panel.application.showException(exception);
                this.panel.application.resetCursor();
                return;
            }
            new RoleEditDialog(this.panel.application, EntryListPanel.dictFormat, row, new ModifyCallback(this)).setVisible(true);
            this.panel.repaint();
        }
        else
        {
            this.panel.showBusy();
            // A row that already has a tab is reopened without validation; only rows that would
            // get a new tab are checked.
            if (!this.panel.callbacks.hasTab(row))
            {
                try
                {
                    TableDispatcher.validateRow(this.tableName, row);
                }
                catch (AppException exception)
                {
                    this.panel.application.showException(exception);
                    // The busy state is ended before returning so the panel does not stay in wait
                    // mode after the error.
                    this.panel.hideBusy();
                    return;
                }
            }
            this.panel.callbacks.openTab(row);
            this.panel.hideBusy();
        }
    }
}
