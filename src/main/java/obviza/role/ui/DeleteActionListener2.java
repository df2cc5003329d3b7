/*
 * Deletes the rows selected in the FilmStudioPanel table after a yes/no confirmation that lists
 * each row's label. An empty selection shows a translated error and stops before any dialog. After
 * confirmation the collected rows and the panel's editor go to RecordActions.deleteAll.
 */
package obviza.role.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Loescht die in der Tabelle markierten Eintraege nach
 * Bestaetigung.
 *
 */
class DeleteActionListener2
    implements java.awt.event.ActionListener
{
    final JTable table;

    final String dictionaryName;

    final FilmStudioPanel panel;

    DeleteActionListener2(FilmStudioPanel panel, JTable table, String dictionaryName)
    {
        this.panel = panel;

        this.table = table;

        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int[] rows = table.getSelectedRows();

        if (rows.length == 0)
        {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));

            return;
        }

        List list = new ArrayList();

        String s = "";

        for (int i = 0; i < rows.length; i++)
        {
            int k = rows[i];

            DataRow row = (DataRow) panel.tableModel.getRow(k);

            // Rows for which getRow returns null are left out of both the delete list and the
            // message, so the list can be shorter than the selection.
            if (row != null)
            {
                list.add(row);

                // Each label starts on its own line; two rows A and B give "\nA\nB", which follows
                // msg1 and one more newline.
                s += "\n" + panel.getRowLabel(row);
            }
        }

        String msg1 = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        int n = panel.context.askConfirmation(null, msg1 + "\n" + s, panel.context.translate("bestaetigung"), javax.swing.JOptionPane.YES_NO_OPTION);

        panel.repaint();

        // Any answer other than YES_OPTION ends here, and nothing is deleted.
        if (n != javax.swing.JOptionPane.YES_OPTION)
        {
            return;
        }

        // The table is reloaded only when deleteAll returns true.
        if (RecordActions.deleteAll(dictionaryName, list, panel.editor))
        {
            // The reload keeps the current filter list, because loadEntries does not rebuild it,
            // and uses the shared rowLimit.
            panel.loadEntries(null, FilmStudioPanel.rowLimit);
        }
    }
}
