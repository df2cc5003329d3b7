/*
 * Handles the create button by opening a LimitDialog seeded with the list's row limit; its result
 * goes to CreateResultHandler.
 */
package obviza.category.ui5;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class CreateListener implements java.awt.event.ActionListener {

    final JTable table;
    final EntryListDialog owner;

    CreateListener(EntryListDialog owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent onCreate) {
        LimitDialog dialog = new LimitDialog(owner.context, 
                new CreateResultHandler(this), EntryListDialog.rowLimit);
        dialog.setVisible(true);
        // The owner is repainted once setVisible returns.
        owner.repaint();
    }
}
