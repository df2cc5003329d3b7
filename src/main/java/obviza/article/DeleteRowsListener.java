/*
 * Deletes the journal rows selected in a table after the user confirms. It gathers each selected
 * row from the controller's model and builds a message with owner.describe for each. It then asks
 * a yes/no question and on YES passes the rows and key to RecordActions.deleteAll, reloading the
 * journal with ROW_LIMIT if that succeeds.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {
    final JTable table;
    final String key;
    final JournalController owner;

    DeleteRowsListener(JournalController journal, JTable table, String key) {
        this.owner = journal;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // With no selection it shows a translated error and stops before any dialog.
        if (selectedRows.length == 0) {
            AppState state = owner.app;
            state.showError(state.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List entries = new ArrayList<>();
        String description = "";

        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            DataRow entry = (DataRow) owner.model.getRow(row);
            // Rows the model returns as null are skipped, so they are neither listed nor deleted;
            // selecting rows 2 and 5 where row 5 yields null lists and deletes only row 2.
            if (entry != null) {
                entries.add(entry);
                description = description + "\n" + owner.describe(entry);
            }
        }

        AppState aState = owner.app;
        String question = aState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        String title = owner.app.translate("bestaetigung");
        int answer = aState.askConfirmation(null, question + "\n" + description, title, JOptionPane.YES_NO_OPTION);

        // The repaint happens whatever the answer, before any deletion.
        owner.repaint();

        // Only answer YES_OPTION deletes, and the rows reload only if deleteAll reports success.
        if (answer == JOptionPane.YES_OPTION) {
            boolean deleted = RecordActions.deleteAll(key, entries, owner.panel);
            if (deleted) {
                owner.loadRows(null, JournalController.ROW_LIMIT);
            }
        }
    }
}
