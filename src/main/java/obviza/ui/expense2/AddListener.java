/*
 * Add-button handler that creates a fresh expense row and opens it, either in ExpenseEntryDialog
 * with AddCallback as its result handler or in the panel's bound editor.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {

    final JTable table;
    final ExpensePanel panel;

    AddListener(ExpensePanel expense, JTable table) {
        panel = expense;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A false result from save(true) means no row is created or opened.
        if (!panel.parent.save(true)) return;
        if (panel.editor == null) {
            new ExpenseEntryDialog(panel.context, ExpensePanel.tableName, panel.newEntry(), new AddCallback(this), panel.settings.getId()).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.editor.handle(panel.newEntry());
            panel.hideBusy();
        }
    }
}
