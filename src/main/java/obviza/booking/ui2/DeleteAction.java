package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Collects the selected rows, asks for confirmation, and reloads the table only if confirmed and
 * deleteAll succeeds.
 */
class DeleteAction implements ActionListener {
    final TimeBookingPanel panel;
    final JTable table;
    final String tableName;

    DeleteAction(TimeBookingPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selRows = this.table.getSelectedRows();
        // With nothing selected, only a translated error is shown and nothing is passed to
        // deleteAll.
        if (selRows.length == 0) {
            this.panel.session.showError(this.panel.session
                    .translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List rows = new ArrayList();
        String txt = "";
        for (int i = 0; i < selRows.length; i++) {
            int row = selRows[i];
            DataRow rec = (DataRow) this.panel.model.getRow(row);
            // Null rows are left out of both the list and the text. If every selected row is null,
            // a confirmed action still passes an empty list.
            if (rec != null) {
                rows.add(rec);
                // Each row adds a line. For two rows A and B, txt is "\nA\nB".
                txt = txt + "\n" + this.panel.getRowLabel(rec);
            }
        }
        int answer = this.panel.session.askConfirmation(null,
                this.panel.session
                        .translate("wollen_sie_wirklich_folgende_objekte_loeschen")
                        + "\n" + txt,
                this.panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.panel.repaint();
        // Only YES proceeds. Because of the short circuit, deleteAll is never called otherwise.
        if (answer == JOptionPane.YES_OPTION
                && RecordActions.deleteAll(this.tableName, rows,
                        this.panel.handler)) {
            this.panel.reloadTable(null, TimeBookingPanel.rowLimit);
        }
    }
}
