/*
 * Deletes the selected table rows after a translated yes/no confirmation that lists each row's
 * label. Rows are read from the panel's tableModel by selected index. Deletion goes through
 * RecordActions.deleteAll with the panel's selection handler. The panel reloads with the static
 * row limit only when that call returns true.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements ActionListener
{
    final EmailTemplatePanel panel;
    final JTable table;
    final String tableName;

    DeleteActionListener(EmailTemplatePanel templatePanel2, JTable t, String s)
    {
        this.panel = templatePanel2;
        this.table = t;
        tableName = s;
    }


    @Override
    public void actionPerformed(ActionEvent evt)
    {

        int[] selectedRows = table.getSelectedRows();
        // With nothing selected the user sees a translated error, and no confirmation dialog is
        // opened.
        if (selectedRows.length == 0) {
            final String message = panel.session.translate( "bitte_waehlen_sie_eine_zeile_aus." );
            panel.session.showError(message);
            return;
        }
        List rowsToDelete = new ArrayList();
        String rowNames = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            DataRow entry = (DataRow) panel.tableModel.getRow(row);
            // An index whose model row is null is skipped, so it is neither deleted nor listed in
            // the confirmation text.
            if (entry != null) {
                rowsToDelete.add(entry);
                // Each label starts on its own line, so with two rows the message reads warning,
                // blank line, label one, label two.
                rowNames += "\n" + panel.getRowLabel(entry);
            }
        }
        final String warning = panel.session.translate(  "wollen_sie_wirklich_folgende_objekte_loeschen" );
        final String title = panel.session.translate(  "bestaetigung" );
        int selected = panel.session.askConfirmation(null, warning + "\n" + rowNames, title, JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than yes leaves the records untouched, including closing the dialog,
        // which returns CLOSED_OPTION.
        if (selected != JOptionPane.YES_OPTION) {
            return;
        }
        else
        {
			// The table is reloaded only when deleteAll reports success.
			boolean ok = RecordActions.deleteAll(tableName, rowsToDelete, panel.selectionHandler);
        	if (ok) panel.refresh(null,EmailTemplatePanel.rowLimit);
		}
    }
    
}
