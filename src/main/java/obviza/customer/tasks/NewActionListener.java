package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with the current rowLimit. NewCallback reloads the list when the
 * dialog reports a result.
 */
class NewActionListener implements ActionListener {

    final JTable table;
    final TicketCommentPanel owner;

    NewActionListener(TicketCommentPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dlg = new LimitDialog(owner.appContext, new NewCallback(this), TicketCommentPanel.rowLimit);
        dlg.setVisible(true);
        owner.repaint();
    }
}
