/*
 * Edits a new row either in a dialog or as a tab, depending on whether callbacks are bound. The
 * dialog's result is routed by the panel's entryDialog: if one is set, the subcategory
 * dictionaries are reloaded and the value is passed to that dialog. Otherwise the panel reapplies
 * its filter with the new row.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Add button of the service subcategory list: the new row opens in SubcategoryDialog, or goes to
 * the bound tab host.
 */
class AddRecordListener implements ActionListener {
    final JTable table;
    final SubcategoryPanel2 panel;

    AddRecordListener(SubcategoryPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.callbacks == null) {
            // The lambda reads panel.entryDialog when the result arrives, not when the button was
            // clicked.
            new SubcategoryDialog(panel.app, SubcategoryPanel2.tableName, panel.createEntity(), result -> {
                if (panel.entryDialog != null) {
                    TableDispatcher.reloadDicts(SubcategoryPanel2.tableName);
                    panel.entryDialog.applyValue(result);
                } else {
                    panel.applyFilter((DataRow) result);
                    table.requestFocus();
                }
            }).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(panel.createEntity());
            panel.hideBusy();
        }
    }
}
