package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRecordListener implements ActionListener {

    final JTable table;

    final String tableName;

    final SubcategoryPanel2 owner;

    /**
     *
     * @param owner
     * @param table
     * @param tableName
     */
    DeleteRecordListener(SubcategoryPanel2 owner, JTable table, String tableName) {

        // Store references
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;

    }

    /**
     * Rows for which model.getRow returns null are neither listed nor deleted. Any answer but YES,
     * including closing the prompt, stops the action. The list is refreshed with rowLimit only
     * when deleteAll returns true.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // *** Check for nothing selected ***
        // Check for row selection
        int[] selectedRows = this.table.getSelectedRows();
        // With no row selected, an error is shown and nothing is deleted.
        if (selectedRows.length == 0) {
            this.owner.session.showError(this.owner.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        // *** Confirm deletion ***
        // Get selected rows
        List dataRows = new ArrayList();
        // Each listed row adds a newline and its description, so rows A and B give "\nA\nB" and
        // the message gets a blank line after its heading.
        String rowNames = "";

        // Loop through selected rows
        for (int d = 0; d < selectedRows.length; d++) {
            // Get index in table model
            int n = selectedRows[d];
            // Get row of table model
            DataRow dataRow = (DataRow) this.owner.model.getRow(n);
            // Check
            if (dataRow != null) {
                // Create list
                dataRows.add(dataRow);
                // Get name for multiple deletion dialog
                rowNames = rowNames + "\n" + this.owner.getRowLabel(dataRow);
            }
        }

        // Build string for confirmation message
        String message = this.owner.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + rowNames;

        // Ask before performing delete operation
        int r = this.owner.session.askConfirmation(null, message, this.owner.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        // Redraw
        this.owner.repaint();

        // Check answer
        if (r != JOptionPane.YES_OPTION) {
            // Stop processing
            return;
        }

        // *** Remove from database ***
        // Remove entry from database
        if (RecordActions.deleteAll(this.tableName, dataRows, this.owner.callbacks)) {

            // Refresh list entries
            this.owner.refresh(null, this.owner.rowLimit);

        }

    }

}
