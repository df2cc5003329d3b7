/*
 * Creates a row with RatingPanel.createModel and opens it in a BookCoverDialog with a
 * NewEntryCallback, or, when a handler is bound, passes it straight to that handler.
 */
package obviza.role.ui;

import obviza.category.ui4.BookCoverDialog;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

class NewEntryListener implements java.awt.event.ActionListener {

    final RatingPanel owner;
    final JTable table;

    NewEntryListener(RatingPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (owner.handler == null) {
            BookCoverDialog d = new BookCoverDialog(owner.context, RatingPanel.tableName, owner.createModel(), new NewEntryCallback(this));
            d.setVisible(true);
            owner.repaint();
        } else {
            // The wait cursor shows while the handler processes the new row.
            owner.showBusy();
            owner.handler.handleRow(owner.createModel());
            owner.hideBusy();
        }

    }
}
