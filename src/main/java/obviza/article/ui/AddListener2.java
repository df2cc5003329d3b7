/*
 * Handles the add button. When the panel is bound to a selection handler, the click is ignored.
 * Otherwise it opens a LogoEditDialog on a fresh Logo from createEntry, and AddCallback2 receives
 * the dialog's result.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.Database;

class AddListener2 implements ActionListener
{
    final JTable table;
    final LogoPanel owner;
    AddListener2(final LogoPanel owner, final JTable table) {
        this.owner = owner;
        this.table = table;
    }
    @Override
    public void actionPerformed(final ActionEvent evt) {
        if (this.owner.selectionHandler == null) {
            // adding is blocked while this flag is set
            if (Database.webUploadDirectory != null && Database.webUploadDirectory.equalsIgnoreCase("true")) {
                this.owner.translator.showError("Bitte wenden Sie sich an Support.");
                return;
            }
            // display() decides whether the dialog is shown at all. When it returns false, nothing
            // is opened and the panel is not repainted.
            final LogoEditDialog dialog = new LogoEditDialog(this.owner.translator, LogoPanel.dictKey, this.owner.createEntry(), new AddCallback2(this));
            final boolean ok = dialog.display();
            if (ok) {
                dialog.setVisible(true);
                this.owner.repaint();
            }
        }
    }
}
