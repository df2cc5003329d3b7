/*
 * Shows the limit dialog for the owner's table, seeded with the shared row limit and answered
 * through LimitDialogCallback.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class LimitDialogListener implements ActionListener {
    final JTable table;

    final BankAccountEditor owner;

    LimitDialogListener(BankAccountEditor owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The repaint follows the setVisible call, so if LimitDialog is modal it runs only after
        // that dialog closes.
        new LimitDialog(this.owner.appState, new LimitDialogCallback(this), BankAccountEditor.rowLimit).setVisible(true);
        this.owner.repaint();
    }
}
