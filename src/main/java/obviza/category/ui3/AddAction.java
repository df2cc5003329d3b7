package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Row-limit info button of the subcategory list; after the dialog all rows are loaded.
 */
class AddAction implements ActionListener {
    final JTable table;
    final SubcategoryPanel2 owner;

    AddAction(SubcategoryPanel2 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(owner.app, result -> {
            owner.loadRows(null, -1);
            table.requestFocus();
        }, SubcategoryPanel2.rowLimit).setVisible(true);
        owner.repaint();
    }
}
