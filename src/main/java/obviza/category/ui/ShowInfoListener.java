/*
 * Gives LimitDialog an InfoClosedCallback built on this listener. That callback reads this
 * listener's owner and table fields to reload CategoryPanel3 and refocus the table.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Info button. It opens LimitDialog with the current row limit.
 */
class ShowInfoListener implements ActionListener {
    final JTable table;
    final CategoryPanel3 owner;

    ShowInfoListener(CategoryPanel3 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        (new LimitDialog(owner.app, new InfoClosedCallback(this), CategoryPanel3.rowLimit)).setVisible(true);
        // Repaints the panel once setVisible returns.
        owner.repaint();
    }
}
