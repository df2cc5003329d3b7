/*
 * Add button of SubcategoryPanel. With no picker, it opens SubcategoryDialog on a new record from
 * createRecord with SubAddCallback. Otherwise the new record goes to picker.openTab between
 * showBusy and hideBusy.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class SubAddListener implements ActionListener {
    final JTable table;
    final SubcategoryPanel owner;

    SubAddListener(SubcategoryPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // im select-Mode direkt zuweisen
        if (owner.picker == null) {
            SubcategoryDialog dlg = new SubcategoryDialog(owner.app, SubcategoryPanel.tableName, owner.createRecord(), new SubAddCallback(this));
            // The panel's categoryKey is preselected before setVisible, so the dialog opens with
            // it already chosen.
            dlg.selectCategory(owner.categoryKey);
            dlg.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            owner.picker.openTab(owner.createRecord());
            owner.hideBusy();
        }
    }
}
