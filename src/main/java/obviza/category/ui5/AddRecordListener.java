/*
 * Handles the add button of the list dialog by building a new entity through the owner, then
 * either editing it in an EntryEditDialog or handing it to the owner's tab host.
 */
package obviza.category.ui5;

import javax.swing.JTable;

class AddRecordListener implements java.awt.event.ActionListener {

    final JTable table;
    final EntryListDialog owner;

    AddRecordListener(EntryListDialog owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent onAdd) {
        // With no inline editor, a modal EntryEditDialog opens for the selected item.
        if (owner.host == null) {
            /* dialog */
            EntryEditDialog dialog = new EntryEditDialog(owner.context, EntryListDialog.dictionaryName, 
                    owner.newEntity(), new AddResultHandler(this));
            // The dialog is modal, so this call blocks until it is hidden; a saved entry reaches
            // the list through AddResultHandler before the repaint runs.
            dialog.setVisible(true);
            owner.repaint();
        } else {
            /* inline */
            owner.showBusy();
            /* create */
            owner.host.openTab(owner.newEntity());
            // The busy indicator wraps only the openTab call.
            owner.hideBusy();
        }
    }
}
