/*
 * Opens the one selected row for editing, either in an EntryEditDialog or as a tab in the owner's
 * host. The row is first checked with TableDispatcher.validateRow, except when the host already
 * has a tab for it. A failed check shows the exception and stops before anything opens.
 */
package obviza.category.ui5;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditSelectedListener implements java.awt.event.ActionListener {

    final JTable table;
    final String key;
    final EntryListDialog owner;

    EditSelectedListener(EntryListDialog owner, JTable table, String key) {
        this.owner = owner;
        this.table = table;
        this.key = key;
    }

    /**
     * {@inheritDoc}  
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        /* gets selected row */
        int[] selectionArray = table.getSelectedRows();
        // With zero rows or several rows selected, the click does nothing and shows no message.
        if (selectionArray.length != 1) {
            return;
        }
        DataRow select;
        select = (DataRow) owner.tableModel.getRow(selectionArray[0]);
        if (owner.host == null) {
            /* edit the selected entity */
            try {
                TableDispatcher.validateRow(key, select);
            } catch (AppException ex) {
                owner.context.showException(ex);
                // On this path the cursor is reset before returning, because no dialog will open
                // to do so.
                owner.context.resetCursor();
                return;
            }
            EntryEditDialog dialog = new EntryEditDialog(owner.context, EntryListDialog.dictionaryName, 
                    select, new EditResultHandler(this));
            dialog.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            /* replace or create */
            if (!owner.host.hasTab(select)) {
                try {
                    TableDispatcher.validateRow(key, select);
                } catch (AppException ex) {
                    owner.context.showException(ex);
                    // The busy indicator is cleared on the failure path as well, so the owner is
                    // not left busy.
                    owner.hideBusy();
                    return;
                }
            }
            owner.host.openTab(select);
            owner.hideBusy();
        }
    }
}
