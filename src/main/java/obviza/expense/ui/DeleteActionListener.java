/*
 * Deletes the selected expense rows after the user confirms a list of their labels. When the
 * delete succeeds, it reloads the list with the default row limit and has the host recalculate.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements java.awt.event.ActionListener {

        final javax.swing.JTable table;
        final String tableName;
        final ExpenseListPanel panel;

        DeleteActionListener(ExpenseListPanel panel, javax.swing.JTable table, String tableName) {
            this.panel = panel;
            this.table = table;
            this.tableName = tableName;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            int[] selectedRows = table.getSelectedRows();
            // With no selection, an error is shown and nothing is deleted.
            if (selectedRows.length == 0) {
                panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
                return;
            }
            java.util.List items = new java.util.ArrayList();
            String information = "";
            for (int i = 0; i < selectedRows.length; i++) {
                int row = selectedRows[i];
                DataRow r = (DataRow) panel.tableModel.getRow(row);
                // Rows that the model returns as null are left out of both the delete list and the
                // confirmation text.
                if (r != null) {
                    items.add(r);
                    // Each label goes on its own line. For two rows the text is a newline, the
                    // first label, a newline and the second label.
                    information += "\n" + panel.getRowLabel(r);
                }
            }
            String question1 = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            int option = panel.app.askConfirmation(null, question1 + "\n" + information, panel.app.translate("bestaetigung"), javax.swing.JOptionPane.YES_NO_OPTION);
            panel.repaint();
            // Any answer other than YES cancels without deleting, including closing the dialog.
            if (option != javax.swing.JOptionPane.YES_OPTION)
                return;
            // The list reloads and the host recalculates only when deleteAll reports success.
            if (RecordActions.deleteAll(tableName, items, panel.editor)) {
                // load uses the settlement filter that reload stored earlier.
                panel.load(null, ExpenseListPanel.rowLimit);
                panel.host.recalculate();
            }
        }
    }
