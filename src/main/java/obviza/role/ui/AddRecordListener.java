package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the {@link LimitDialog} and reloads the table when it reports back.
 */
class AddRecordListener implements ActionListener {

    AddRecordListener(PublisherPanel owner, JTable table) {
        super();
        this.owner = owner;
        this.table = table;
    }

    final JTable table;
    final PublisherPanel owner;

    @Override
    public void actionPerformed(ActionEvent evt) {
        // PublisherPanel.rowLimit is handed to the dialog. AddRecordCallback reloads the panel
        // when the dialog reports back.
        LimitDialog d = new LimitDialog(owner.context, new AddRecordCallback(this), PublisherPanel.rowLimit);
        d.setVisible(true);
        owner.repaint();
    }
}
