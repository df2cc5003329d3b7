package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class SubcategoryDeleteListener implements ActionListener
{
    final SubcategoryPanel owner;
    final JTable table;
    final String dictName;

    SubcategoryDeleteListener(SubcategoryPanel owner, JTable table, String dictName)
    {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int[] rows = table.getSelectedRows();
        // When nothing is selected, an error is shown and the method stops before any
        // confirmation.
        if (rows.length == 0)
        {
            owner.appState.showError(owner.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List toDelete = new ArrayList();
        String queries = "";

        for (int i = 0; i < rows.length; i++)
        {
            int idx = rows[i];
            DataRow row = (DataRow) owner.tableModel.getRow(idx);
            // Rows the model returns as null are left out of both the delete list and the message.
            if (row != null)
            {
                toDelete.add(row);
                // Each row adds a newline plus its getRowLabel text, so two rows A and B give
                // "\nA\nB".
                queries = queries + "\n" + owner.getRowLabel(row);
            }
        }

        String msg = owner.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + queries;
        String title = owner.appState.translate("bestaetigung");

        int confirm = owner.appState.askConfirmation(null, msg, title, JOptionPane.YES_NO_OPTION);
        owner.repaint();

        // Any answer other than YES_OPTION cancels. The repaint above runs either
        // way.
        if (confirm != JOptionPane.YES_OPTION)
        {
            return;
        }

        // The table reloads with rowLimit only when deleteAll reports success.
        if (RecordActions.deleteAll(dictName, toDelete, owner.selectionHandler))
        {
            owner.load(null, SubcategoryPanel.rowLimit);
        }
    }
}
