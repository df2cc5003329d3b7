package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button. Without a picker (owner.owner null) it opens the edit dialog for a new entry. With a
 * picker it hands a new entry straight to the picker.
 */
class AddRowListener implements ActionListener {
    final JTable table;
    final RecordPanel owner;

    AddRowListener(RecordPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // im select-Mode direkt zuweisen
        if (owner.owner == null) {
            (new SubcategoryDialog(owner.app, RecordPanel.session, owner.newEntry(), new AddRowCallback(this)))
                    .setVisible(true);
            owner.repaint();
        } else {
            // Busy cursor is shown only around the direct pick.
            owner.showBusy();
            owner.owner.pick(owner.newEntry());
            owner.hideBusy();
        }
    }
}
