/*
 * Opens a LimitDialog for the owner's session with the chooser's page size and a callback, then
 * repaints the owner; the callback reaches back through this listener's owner and table fields.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/** Opens the limit dialog for the address table. */
class AddRecordListener implements ActionListener {
    final JTable table;
    final AddressChooser owner;

    AddRecordListener(AddressChooser owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        new LimitDialog(owner.session, new AddResultCallback(this), AddressChooser.pageSize).setVisible(true);
        owner.repaint();
    }
}
