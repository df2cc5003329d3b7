/*
 * Deletes the selected categories and then their subcategories. It collects the non-null selected
 * rows, lists their captions in a confirmation dialog and passes them to RecordActions.deleteAll.
 * When that succeeds, the panel reloads at the default limit. Then, for each deleted category,
 * rows of the prefixed dict_subkat_artikel table whose kat equals the category's caption are
 * removed.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener
{
    final JTable table;
    final String tableName;
    final CategoryPanel panel;
    
    DeleteListener(final CategoryPanel a, final JTable table, final String tableName) {
        this.panel = a;
        this.table = table;
        this.tableName = tableName;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows.length == 0)
        {
            // With no row selected, an error is shown and nothing is deleted.
            this.panel.session.showError(this.panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        final List list = new ArrayList();
        String s = "";
        for (int i = 0; i < selectedRows.length; ++i)
        {
            final DataRow dataRow = (DataRow)this.panel.model.getRow(selectedRows[i]);
            // Rows the model returns as null are skipped, so they appear neither in the message
            // nor in the delete list.
            if (dataRow != null)
            {
                list.add(dataRow);
                // Example: rows captioned Obst and Brot make s equal to "\nObst\nBrot", so each
                // caption gets its own line under the question.
                s = s + "\n" + this.panel.getRowLabel(dataRow);
            }
        }
        final int askConfirmation = this.panel.session.askConfirmation(null, "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien löschen?\n" + s, this.panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.panel.repaint();
        // Only answer YES_OPTION proceeds.
        if (askConfirmation != JOptionPane.YES_OPTION)
        {
            return;
        }
        // The table reloads and the subcategory deletes below run only when deleteAll reports
        // success.
        if (RecordActions.deleteAll(this.tableName, list, this.panel.target))
        {
            this.panel.loadRows(null, CategoryPanel.rowLimit);
        }
        else
        {
            return;
        }
        // also remove the subcategories of every deleted category
        for (final DataRow dataRow2 : (List<DataRow>) list)
        {
            final String rowLabel = this.panel.getRowLabel(dataRow2);
            // Single quotes are doubled, so a caption such as Bau's produces kat='Bau''s'.
            final String escapedName = rowLabel == null ? null : rowLabel.replace("'", "''");
            try
            {
                Database.executeUpdate(this.panel.session, "delete from " + this.panel.session.getTablePrefix() + "dict_subkat_artikel" + " where kat='" + escapedName + "'");
            }
            catch (AppException ex)
            {
                // A failed subcategory delete is shown, and the loop goes on with the next
                // category.
                this.panel.session.showException(ex);
            }
        }
    }
}
