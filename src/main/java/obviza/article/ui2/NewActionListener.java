/*
 * Starts adding an entry to the ExpenseDialog. With a helper, it creates a newEntry and selects it
 * there. Otherwise it saves the current entry and asks an ArticleSourceDialog for the source. It
 * then opens an ArticleEditorDialog inside an EntryEditDialog, or an ArticleEditDialog for a new
 * Article; both callbacks hand the resulting Article to openEditor.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.article.dialog.ArticleEditDialog;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.table.popup.EntryEditDialog;

class NewActionListener implements ActionListener {
    final ExpenseDialog dialog;

    NewActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The helper path returns before the net-field check and before saveEntry is called.
        if (this.dialog.helper != null) {
            DataRow entry = this.dialog.newEntry();
            this.dialog.helper.select(entry);
            return;
        }
        // An empty net field sets amountModeCombo to index 2 before the entry is saved.
        if (this.dialog.netField.getText().isEmpty()) {
            this.dialog.amountModeCombo.setSelectedIndex(2);
        }
        // If saveEntry fails, the action stops before any choice dialog appears.
        if (!this.dialog.saveEntry(true)) {
            return;
        }
        ArticleSourceDialog choiceDialog = new ArticleSourceDialog();
        choiceDialog.setVisible(true);
        this.dialog.repaint();
        int choice = choiceDialog.getChoice();
        // Choice 0 ends without action. Only 3 and 4 open a dialog, and every other value also
        // returns.
        if (choice == 0) {
            return;
        }
        if (choice == 3) {
            ArticleEditorDialog articleEditorDialog = new ArticleEditorDialog(this.dialog.app);
            // Mode 0 is set before the EntryEditDialog is built, and setEntryDialog gives the
            // editor a reference back to that wrapper.
            articleEditorDialog.setMode(0);
            EntryEditDialog entryEditDialog = new EntryEditDialog(this.dialog.app, articleEditorDialog, new ArticleSelectedCallback(this));
            articleEditorDialog.setEntryDialog(entryEditDialog);
            entryEditDialog.setWidth(650);
            entryEditDialog.display();
            this.dialog.repaint();
            return;
        }
        if (choice != 4) {
            return;
        }
        ArticleEditDialog articleEditDialog = new ArticleEditDialog(this.dialog.app, "artikel", new Article(), new ArticleAddCallback(this));
        articleEditDialog.setVisible(true);
        this.dialog.repaint();
    }
}
