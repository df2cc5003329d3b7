/*
 * Add button of CategoryPanel3. With owner.owner null, it shows SubcategoryDialog on a fresh
 * newEntry(), leaves the result to AddRowCallback and repaints. Otherwise it hands a fresh entry
 * to owner.owner.openTab between showBusy and hideBusy.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddRowListener implements ActionListener {
    final JTable table;
    final CategoryPanel3 owner;

    AddRowListener(CategoryPanel3 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // im select-Mode direkt zuweisen
        if (owner.owner == null) {
            (new SubcategoryDialog(owner.app, CategoryPanel3.tableName, owner.newEntry(), new AddRowCallback(this)))
                    .setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            owner.owner.openTab(owner.newEntry());
            owner.hideBusy();
        }
    }
}
