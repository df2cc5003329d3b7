/*
 * Deletes the selected logo rows after a yes/no confirmation. It collects each selected row from
 * the panel's model and builds a list of row labels for the question. It then hands the rows to
 * RecordActions.deleteAll together with the panel's selection handler. After a successful delete,
 * the panel reloads with its static row limit.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dictionary.Logo;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener
{
    final JTable table;
    final String tableName;
    final LogoPanel owner;
    DeleteListener(final LogoPanel owner, final JTable table, final String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }
    @Override
    public void actionPerformed(final ActionEvent evt) {
        // With no row selected, the user sees an error and nothing is asked or deleted.
        final int[] rows = this.table.getSelectedRows();
        if (rows.length == 0) {
            this.owner.translator.showError(this.owner.translator.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        final List obj = new ArrayList();
        String details = "";
        // Rows are gathered in selection order, and a null model row is skipped. A single
        // protected row anywhere in the selection aborts the whole delete before the question is
        // shown, so no row is removed.
        for (int i = 0; i < rows.length; ++i) {
            final int row = rows[i];
            final DataRow entry = (DataRow)this.owner.model.getRow(row);
            if (entry != null) {
                // the entry without a logo path must not be deleted
                if (((Logo)entry).getPfad().equalsIgnoreCase("kein_logo_pfad")) {
                    this.owner.translator.showError("Der Eintrag kann nicht gel\u00f6scht werden.");
                    return;
                }
                obj.add(entry);
                // Each label goes on its own line under the question. For example, two rows
                // labelled A and B give "\nA\nB".
                details = details + "\n" + this.owner.getRowLabel(entry);
            }
        }
        final String question = this.owner.translator.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        // Only reply YES_OPTION continues; any other answer keeps everything.
        final int reply = this.owner.translator.askConfirmation(null, question + "\n" + details, this.owner.translator.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The repaint runs whatever the answer, before the reply is checked.
        this.owner.repaint();
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }
        final boolean ok = RecordActions.deleteAll(this.tableName, obj, this.owner.selectionHandler);
        // The table reloads only when deleteAll reports success.
        if (ok) {
            this.owner.load(null, LogoPanel.rowLimit);
        }
    }
}
