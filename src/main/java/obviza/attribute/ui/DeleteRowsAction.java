/*
 * Collects the PriorityPanel rows selected in the table and asks the user to confirm deleting
 * them, listing them by label. The confirmed list goes to RecordActions.deleteAll together with
 * the panel's selection listener. An empty selection ends with an error message before any dialog
 * opens. A declined prompt leaves the table and the data unchanged.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected rows of a PriorityPanel after a yes/no confirmation that lists each row
 * through getRowLabel.
 */
class DeleteRowsAction implements ActionListener {

    final PriorityPanel panel;
    final String tableName;
    final JTable table;

    DeleteRowsAction(PriorityPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] iRows = table.getSelectedRows();

        if (iRows.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List selectedRows = new ArrayList();
        String rowsText = "";
        for (int i = 0; i < iRows.length; i++) {
            int iRow = iRows[i];
            DataRow row = (DataRow) panel.model.getRow(iRow);
            // Indices whose model row is null are skipped, so the list and the label text can hold
            // fewer entries than the selection.
            if (row == null) {
                continue;
            }
            selectedRows.add(row);
            rowsText = rowsText + "\n" + panel.getRowLabel(row);
        }
        String msg = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int r = panel.app.askConfirmation(null, msg + "\n" + rowsText, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The panel is repainted after the modal prompt closes, before the answer is checked, so
        // this happens for yes and no alike.
        panel.repaint();
        if (r != JOptionPane.YES_OPTION) {
            return;
        } else {
            // The table is reloaded with the default limit only when deleteAll reports success.
            if (RecordActions.deleteAll(tableName, selectedRows, panel.selectionListener)) {
                panel.reload(null, PriorityPanel.rowLimit);
            }
        }
    }
}
