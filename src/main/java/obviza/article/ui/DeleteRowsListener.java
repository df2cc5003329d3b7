package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/** Deletes the rows currently selected in the address table. */
class DeleteRowsListener implements ActionListener {
    /**
     * The table whose selected rows are read and reported.
     */
    final JTable table;
    final String tableName;
    final AddressChooser owner;

    DeleteRowsListener(AddressChooser owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length == 0) {
            owner.session.showError(owner.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        // Holds the rows for deleteAll and, in the same order, one text line per row for the
        // question.
        List rows = new ArrayList();
        String listing = "";

        for (int i = 0; i < selectedRows.length; i++) {
            int rowIndex = selectedRows[i];
            DataRow row = (DataRow) owner.model.getRow(rowIndex);

            // Rows the model returns as null are skipped, so they are neither listed nor passed
            // on.
            if (row != null) {
                rows.add(row);
                listing += "\n" + owner.getRowLabel(row);
            }
        }

        String question = owner.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = owner.session.askConfirmation(null, question + "\n" + listing, owner.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        owner.repaint();

        // Only a YES_OPTION answer goes on, and the table is reloaded with rowLimit only when deleteAll
        // reports success.
        if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, rows, owner.selectionHandler)) {
            owner.loadRows(null, AddressChooser.pageSize);
        }
    }
}
