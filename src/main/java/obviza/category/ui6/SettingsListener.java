package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Row-limit info button of the service subcategory list; after the dialog all rows are loaded.
 */
class SettingsListener implements ActionListener {
    final JTable table;
    final SubcategoryPanel2 panel;

    SettingsListener(SubcategoryPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.app, result -> {
            panel.loadPage(null, -1);
            table.requestFocus();
        }, SubcategoryPanel2.rowLimit).setVisible(true);
        panel.repaint();
    }
}
