package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddEntryRecordListener implements ActionListener {

    AddEntryRecordListener(StateListPanel owner, JTable table) {
        super();
        this.owner = owner;
        this.table = table;
    }

    final StateListPanel owner;
    final JTable table;

    @Override
    public void actionPerformed(ActionEvent evt) {
        // StateListPanel.rowLimit is handed to the dialog. AddEntryCallback3 reloads the panel
        // when the dialog reports back.
        LimitDialog d = new obviza.ui2.LimitDialog(owner.context, new AddEntryCallback3(this), StateListPanel.rowLimit);
        d.setVisible(true);
        owner.repaint();
    }
}
