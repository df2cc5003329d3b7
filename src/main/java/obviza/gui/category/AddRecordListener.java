package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddRecordListener implements ActionListener {

    final JTable table;

    final SubcategoryPanel2 owner;

    /**
     *
     * @param owner
     * @param table
     */
    AddRecordListener(SubcategoryPanel2 owner, JTable table) {

        // Store references
        this.owner = owner;
        this.table = table;

    }

    /**
     * Without an owner listener, a new row from createModel is edited in SubcategoryDialog. With
     * one, the new row goes straight to owner.callbacks.openTab between showBusy and hideBusy.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // *** Open dialog ***
        // Check for edit listener
        if (this.owner.callbacks == null) {
            // Open dialog for editing
            SubcategoryDialog dialog = new SubcategoryDialog(
                    this.owner.session,
                    this.owner.TABLE_NAME,
                    this.owner.createModel(),
                    new AddResultCallback(this));
            dialog.setVisible(true);
            // Redraw
            this.owner.repaint();
        // *** Pass data ***
        } else {
            // Show waiting state
            this.owner.showBusy();
            // Pass new row to owner
            this.owner.callbacks.openTab(this.owner.createModel());
            // Set back cursor state
            this.owner.hideBusy();
        }

    }

}
