/*
 * Opens a LimitDialog seeded with the panel's current row limit. When that dialog reports a
 * result, the panel reloads its items with a limit of -1 and gives focus back to the table.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

class ManageCategoriesAction implements ActionListener {

    final JTable table;
    final SubcategoryPanel owner;

    ManageCategoriesAction(final SubcategoryPanel panel, final JTable table) {
        this.owner = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        (new LimitDialog(owner.context, new ResultListener(){

            @Override
            public void onResult(Object result) {
                // The result value is not read; any result triggers the reload.
                owner.loadItems(null, -1);
                table.requestFocus();
            }
        }, SubcategoryPanel.rowLimit)).setVisible(true);
        owner.repaint();
    }
}
