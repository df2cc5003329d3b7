/*
 * Deletes the rows selected in the document table once the user confirms a list of their labels.
 * After a successful delete it reloads the panel's page with its existing filters.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Confirms the selected rows with the user, then passes them to RecordActions.deleteAll. The list
 * reloads only if that call returns true.
 */
class DeleteSelectedListener implements ActionListener {
        final JTable table;
        final String tableName;
        final DocumentListPanel owner;

        DeleteSelectedListener(DocumentListPanel panel, JTable jtable, String name) {
            this.owner = panel;
            table = jtable;
            tableName = name;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            int[] selectedRows = this.table.getSelectedRows();
            // With nothing selected, a translated error is shown and nothing is deleted.
            if (selectedRows.length == 0) {
                this.owner.appState.showError(this.owner.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
                return;
            }
            List<DataRow> rows = new ArrayList();
            String names = "";
            // Rows the model returns as null are skipped, both for deletion and for the label
            // list. Each label starts on a new line, so rows labelled A and B give a newline, A, a
            // newline, B.
            for (int i = 0; i < selectedRows.length; i++) {
                int rowIndex = selectedRows[i];
                DataRow row = (DataRow) this.owner.tableModel.getRow(rowIndex);
                if (row != null) {
                    rows.add(row);
                    names = names + "\n" + this.owner.getRowLabel(row);
                }
            }
            String question = this.owner.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            // The message is the translated question followed by the label list. The dialog is
            // opened with no parent component.
            int answer = this.owner.appState.askConfirmation(null, question + "\n" + names, this.owner.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            this.owner.repaint();
            // Any answer other than YES_OPTION cancels without changing anything.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
            if (RecordActions.deleteAll(this.tableName, rows, this.owner.callbacks)) {
                // Reloads with the current rowLimit and the filters already built; the filter text
                // is not re-read.
                this.owner.loadPage((DataRow) null, this.owner.rowLimit);
            }
        }
    }
