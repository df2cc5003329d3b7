/*
 * Opens the single selected row of a TablePanel's table when the edit action fires; no selection,
 * or several selected rows, does nothing. Without a bound selection handler, the row is validated
 * through TableDispatcher and shown in an ItemEditDialog, and its EditResultHandler reloads the
 * panel afterwards. With a handler, the busy cursor is shown while the row goes to the handler's
 * select method.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener2 implements ActionListener
{
  final JTable table;
  final String tableName;
  final TablePanel owner;
  EditActionListener2(TablePanel p, JTable t, String s){owner=p;table=t;tableName=s;}

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        int row[] = table.getSelectedRows();
        if(row.length != 1)
            return;
        DataRow rec = (DataRow)owner.model.getRow(row[0]);
        if(owner.selectionHandler == null)
        {
            try
            {
                TableDispatcher.validateRow(tableName, rec);
            }
            catch(AppException e)
            {
                owner.context.showException(e);
                owner.context.resetCursor();
                return;
            }
            (new ItemEditDialog(owner.context, TablePanel.tableName, rec, new EditResultHandler(this))).setVisible(true);
            owner.repaint();
        } else
        {
            owner.showBusy();
            // A row that already has a tab skips validation. If validation fails, the busy cursor
            // is hidden and the method returns before select is called.
            if(!owner.selectionHandler.hasTab(rec))
                try
                {
                    TableDispatcher.validateRow(tableName, rec);
                }
                catch(AppException e)
                {
                    owner.context.showException(e);
                    owner.hideBusy();
                    return;
                }
            owner.selectionHandler.select(rec);
            owner.hideBusy();
        }
    }
}
