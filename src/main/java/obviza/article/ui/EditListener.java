/*
 * Opens the single selected logo row for editing. Without a selection handler, it validates the
 * row and shows a LogoEditDialog whose result goes to EditCallback2. With a handler, the row opens
 * as a tab under a busy cursor. In that case validation runs only when the handler reports no tab
 * for the row yet.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements ActionListener
{
    final JTable table;
    final String tableName;
    final LogoPanel owner;
    EditListener(final LogoPanel owner, final JTable table, final String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }
    @Override
    public void actionPerformed(final ActionEvent evt) {
        final int[] rows = this.table.getSelectedRows();
        // Zero or several selected rows make the click a no-op, with no message shown.
        if (rows.length != 1) {
            return;
        }
        final DataRow entry = (DataRow)this.owner.model.getRow(rows[0]);
        if (this.owner.selectionHandler == null) {
            try {
                TableDispatcher.validateRow(this.tableName, entry);
            }
            catch (AppException exception) {
                // A row that fails validation is never opened in the dialog.
                this.owner.translator.showException(exception);
                this.owner.translator.resetCursor();
                return;
            }
            final LogoEditDialog dialog = new LogoEditDialog(this.owner.translator, LogoPanel.dictKey, entry, new EditCallback2(this));
            dialog.setVisible(true);
            this.owner.repaint();
        }
        else {
            // The busy cursor set here is cleared by hideBusy, both on the validation error return
            // and after openTab.
            this.owner.showBusy();
            if (!this.owner.selectionHandler.hasTab(entry)) {
                try {
                    TableDispatcher.validateRow(this.tableName, entry);
                }
                catch (AppException exception) {
                    this.owner.translator.showException(exception);
                    this.owner.hideBusy();
                    return;
                }
            }
            this.owner.selectionHandler.openTab(entry);
            this.owner.hideBusy();
        }
    }
}
