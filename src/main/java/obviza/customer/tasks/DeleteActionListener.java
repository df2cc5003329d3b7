/*
 * Deletes the comment rows selected in the table once the user agrees. Rows are read from the
 * owner's commentTableModel by their selected index, their titles form the question, and the
 * owner's dataHolder goes along to RecordActions.deleteAll.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Collects the selected comment rows, asks for confirmation with their labels listed, then passes
 * them to RecordActions.deleteAll.
 */
class DeleteActionListener implements ActionListener {

    final JTable table;
    final String connectionName;
    final TicketCommentPanel owner;

    DeleteActionListener(TicketCommentPanel owner, JTable table, String connectionName) {
        this.owner = owner;
        this.table = table;
        this.connectionName = connectionName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        int[] selectedRows = table.getSelectedRows();

        // With nothing selected, a translated error is shown and no question is asked.
        if (selectedRows.length == 0) {
            owner.appContext.showError(owner.appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List<DataRow> busis = new ArrayList();

        // Each included row adds a newline plus its title, so rows titled A and B give "\nA\nB"
        // after the message.
        String list = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int rowIndex = selectedRows[i];

            DataRow busi = (DataRow) owner.commentTableModel.getRow(rowIndex);
            // A null row is neither listed nor deleted, so the list can be shorter than the
            // selection.
            if (busi != null) {
                busis.add(busi);
                list += "\n" + owner.getEntryTitle(busi);
            }
        }

        String msg = owner.appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        int n = owner.appContext.askConfirmation(null, msg + "\n" + list,
                owner.appContext.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        owner.repaint();

        // Any answer other than YES leaves every row in place.
        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        // The list is reloaded, keeping selectedRow, only when deleteAll reports success.
        if (RecordActions.deleteAll(connectionName, busis, owner.dataHolder)) {
            // Reuses the static TicketCommentPanel.rowLimit, so the reload keeps the current
            // limit, unlike the -1 passed after the limit dialog.
            owner.refreshComments(null, TicketCommentPanel.rowLimit);
        }
    }
}
