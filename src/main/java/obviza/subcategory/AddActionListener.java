/*
 * Handles the add action of a RecordPanel using a fresh entry from owner.newEntry(). Without a
 * host, the entry is edited in a SubcategoryDialog, and its result goes to an AddResultCallback
 * that keeps a link back to this listener. With a host, the entry opens in a tab instead.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener
{
    final RecordPanel owner;
    final JTable table;

    AddActionListener(RecordPanel owner, JTable table)
    {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A null host selects the dialog path. Otherwise openTab runs between showBusy and
        // hideBusy, so the wait cursor covers the tab opening.
        if (owner.host == null)
        {
            SubcategoryDialog dialog = new SubcategoryDialog(owner.app, RecordPanel.tableName, owner.newEntry(), new AddResultCallback(this));
            dialog.setVisible(true);
            owner.repaint();
        }
        else
        {
            owner.showBusy();
            owner.host.openTab(owner.newEntry());
            owner.hideBusy();
        }
    }
}
