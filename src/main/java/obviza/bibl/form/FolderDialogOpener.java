package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog with the owner's current row limit; DialogCloseCallback reloads the rows
 * when it closes.
 */
class FolderDialogOpener implements ActionListener {
    final JTable table;
    final ItemPanel2 owner;

    FolderDialogOpener(final ItemPanel2 owner, final JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        new LimitDialog(this.owner.application, new DialogCloseCallback(this), ItemPanel2.rowLimit).setVisible(true);
        this.owner.repaint();
    }
}
