/*
 * Menu or button action that deletes the rows selected in a subcategory table after the user
 * confirms. It reads the rows from the owning panel's table model and builds the confirmation text
 * from the panel's row labels. It then passes all rows to RecordActions.deleteAll and reloads the
 * panel with its row limit only when that call succeeds.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSubcategoryAction implements ActionListener {

    final JTable table;
    final String subcategoryName;
    final SubcategoryPanel owner;

    DeleteSubcategoryAction(final SubcategoryPanel panel, final JTable table, final String subcategoryName) {
        this.owner = panel;
        this.table = table;
        this.subcategoryName = subcategoryName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows;
        // With no selection the user gets an error, and nothing is asked or deleted.
        if ((selectedRows = this.table.getSelectedRows()).length == 0) {
            owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
        } else {
            final List items = new ArrayList();
            String details = "";

            // Rows that the model returns as null are skipped, so they are neither deleted nor
            // listed. Two selected rows labelled A and B give the details text "\nA\nB", one label
            // per line under the question.
            for (int row = 0; row < selectedRows.length; ++row) {
                final int rowIndex = selectedRows[row];
                final DataRow item;
                if ((item = (DataRow) owner.tableModel.getRow(rowIndex)) != null) {
                    items.add(item);
                    details = details + "\n" + owner.getRowLabel(item);
                }
            }

            final String question = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

            final int answer = owner.context.askConfirmation(null, question + "\n" + details,
                    owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            // The panel is repainted whatever the answer, so the area covered by the dialog is
            // redrawn.
            owner.repaint();
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }

            // The panel is reloaded only when deleteAll reports success. On failure the table
            // keeps its current rows.
            if (RecordActions.deleteAll(subcategoryName, items, owner.changeListener)) {
                owner.loadItems(null, SubcategoryPanel.rowLimit);
            }

        }
    }
}
