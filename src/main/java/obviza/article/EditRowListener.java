/*
 * Opens the single selected journal row for editing. Without a tab panel on the controller it
 * shows an ArticleEditDialog, whose EditCallback displays the result. Otherwise it opens the row
 * as a tab in that panel, validating it first through TableDispatcher when no tab for it exists
 * yet.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.article.dialog.ArticleEditDialog;

class EditRowListener implements ActionListener {
    final JournalController owner;
    final JTable table;
    final String key;

    EditRowListener(JournalController journal, JTable table, String key) {
        this.owner = journal;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows do nothing.
        if (selectedRows.length != 1) {
            return;
        }

        int row = selectedRows[0];
        DataRow entry = (DataRow) owner.model.getRow(row);

        if (owner.panel == null) {
            new ArticleEditDialog(owner.app, JournalController.TABLE_NAME, entry, new EditCallback(this))
                    .setVisible(true);
            owner.repaint();
        } else {
            // The view stays locked while the tab opens and is unlocked on both the success path
            // and the validation-failure path.
            owner.lockView();
            if (!owner.panel.hasTab(entry)) {
                try {
                    TableDispatcher.validateRow(key, entry);
                } catch (AppException ex) {
                    owner.app.showException(ex);
                    owner.unlockView();
                    return;
                }
            }
            owner.panel.openTab(entry);
            owner.unlockView();
        }
    }
}
