/*
 * The choice between dialog and tab host is made on owner.owner, and the dialog's callback then
 * picks where the saved row goes.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Add button of the subcategory list: the new subcategory opens in SubcategoryDialog, or goes to
 * the bound tab host.
 */
class EditAction implements ActionListener {
    final JTable table;
    final SubcategoryPanel2 owner;

    EditAction(SubcategoryPanel2 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.owner == null) {
            new SubcategoryDialog(owner.app, SubcategoryPanel2.tableName, owner.createItem(), result -> {
                // With rowActions set, the table's dictionaries are reloaded before the result
                // goes to applyValue. Otherwise the list refilters with the result and the table
                // regains focus.
                if (owner.rowActions != null) {
                    TableDispatcher.reloadDicts(SubcategoryPanel2.tableName);
                    owner.rowActions.applyValue(result);
                } else {
                    owner.applyFilter((DataRow) result);
                    table.requestFocus();
                }
            }).setVisible(true);
            owner.repaint();
        } else {
            // The busy cursor is shown only around the openTab call.
            owner.showBusy();
            owner.owner.openTab(owner.createItem());
            owner.hideBusy();
        }
    }
}
