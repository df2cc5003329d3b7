package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener4 implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final StatePanel panel;

    DeleteListener4(StatePanel panel, JTable table, String dictionaryName) {
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // An empty selection gets an error message and nothing else happens.
        int[] indices = table.getSelectedRows();
        if (indices.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List records = new ArrayList();
        String confirmText = "";
        for (int i = 0; i < indices.length; i++) {
            int index = indices[i];
            DataRow record = (DataRow) panel.model.getRow(index);
            // Null rows are neither deleted nor listed in the confirmation.
            if (record != null) {
                records.add(record);
                // Each record adds one line; two rows give "\nA\nB".
                confirmText = confirmText + "\n" + panel.getRowLabel(record);
            }
        }
        String message = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.context.askConfirmation(null, message + "\n" + confirmText, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than yes, including closing the dialog, cancels.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The table reloads, without a selection, only when the call returns true.
        if (RecordActions.deleteAll(dictionaryName, records, panel.handler)) {
            panel.reload(null, StatePanel.rowLimit);
        }
    }
}
