package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRecordListener implements ActionListener {

    final JTable table;

    final String fieldName;

    final SubcategoryPanel2 owner;

    /**
     *
     * @param owner
     * @param table
     * @param fieldName
     */
    EditRecordListener(SubcategoryPanel2 owner, JTable table, String fieldName) {

        // Store references
        this.owner = owner;
        this.table = table;
        this.fieldName = fieldName;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Get selection
        int[] s = this.table.getSelectedRows();
        // Check multiple selections
        if (s.length != 1) {
            // Only a single selected row is handled; with none or several selected, the action
            // does nothing.
            return;
        }
        // Get row of table model
        DataRow row = (DataRow) this.owner.model.getRow(s[0]);

        // *** Open dialog ***
        // Check for listener
        if (this.owner.callbacks == null) {
            // Validate row
            try {
                // Without an owner listener, every row is validated before the dialog opens. On
                // AppException the error is shown, the cursor is reset and no dialog opens.
                TableDispatcher.validateRow(this.fieldName, row);
            } catch (AppException e2) {
                // Show error message
                this.owner.session.showException(e2);
                // Set default cursor
                this.owner.session.resetCursor();
                // Stop processing
                return;
            }
            // Open dialog for editing
            SubcategoryDialog dialog = new SubcategoryDialog(
                    this.owner.session,
                    this.owner.TABLE_NAME,
                    row,
                    new EditResultCallback(this));
            dialog.setVisible(true);
            // Redraw
            this.owner.repaint();
        // *** Pass data ***
        } else {
            // Show waiting state
            this.owner.showBusy();
            // Check for accepted row
            if (!this.owner.callbacks.hasTab(row)) {
                // Validate row
                try {
                    // With an owner listener, validation runs only for rows the owner does not
                    // accept; accepted rows go straight to onChanged.
                    TableDispatcher.validateRow(this.fieldName, row);
                } catch (AppException e2) {
                    // Show error message
                    this.owner.session.showException(e2);
                    this.owner.hideBusy();
                    // Stop processing
                    return;
                }
            }
            // Send changes to parent object
            this.owner.callbacks.openTab(row);
            // Set back cursor state
            this.owner.hideBusy();
        }

    }

}
