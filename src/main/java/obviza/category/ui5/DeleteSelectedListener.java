package obviza.category.ui5;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSelectedListener implements java.awt.event.ActionListener {

    final JTable table;
    final String key;
    final EntryListDialog owner;

    DeleteSelectedListener(EntryListDialog owner, JTable table, String key) {
        this.owner = owner;
        this.table = table;
        this.key = key;
    }

    /**
     * {@inheritDoc}  
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        /* indexes of the selected rows */
        int[] selectedRowIndexArray = table.getSelectedRows();
        // With nothing selected, an error is shown and no confirmation is asked.
        if (selectedRowIndexArray.length == 0) {
            owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        /* confirm objects to delete */
        List<DataRow> objList = new ArrayList<>();
        String objStr = "";
        DataRow obj;
        for (int i = 0; i < selectedRowIndexArray.length; i++) {
            int selectedRow = selectedRowIndexArray[i];
            // Rows with no object are skipped, so they are neither listed nor deleted. If every
            // selected row is empty, the prompt lists nothing and deleteAll gets an empty list.
            obj = (DataRow) owner.tableModel.getRow(selectedRow);
            /* skip rows without an object */
            if (obj != null) {
                objList.add(obj);
                // Puts each object on its own line, e.g. two rows A and B give "\nA\nB".
                objStr += "\n" + owner.getRowLabel(obj);
            }
        }
        int delOption = owner.context.askConfirmation(null,
                owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen")
                + "\n" + objStr,
                owner.context.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        // The list is repainted after the prompt whatever the answer.
        owner.repaint();
        // Only an explicit Yes continues; No or closing the prompt deletes nothing.
        if (delOption != JOptionPane.YES_OPTION) {
            return;
        }
        /* delete the confirmed objects */
        if (RecordActions.deleteAll(key, objList, owner.host)) {
            // The list is refreshed only when deleteAll reports success.
            owner.refreshData(null, EntryListDialog.rowLimit);
        }
    }
}
