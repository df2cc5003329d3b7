/*
 * Opens the one selected quota row for editing. With no parent, it validates the row and shows an
 * EntryDialog whose result EditCallback applies. With a parent, it hands the row to
 * parent.selectRow under a busy cursor.
 */
package obviza.absence.approval;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements java.awt.event.ActionListener {

    final JTable table;
    final String entityName;
    final VacationQuotaPanel panel;

    EditListener(VacationQuotaPanel panel, JTable table, String entityName){
        this.panel = panel;
        this.table = table;
        this.entityName = entityName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] sel = table.getSelectedRows();
        // Zero or several selected rows make the click do nothing.
        if (sel.length != 1) {return;}
        int index = sel[0];
        DataRow row = (DataRow) panel.tableModel.getRow(index);
        if (panel.parent == null) {
            try {
                TableDispatcher.validateRow(entityName, row);
            } catch (AppException e) {
                panel.context.showException(e);
                panel.context.resetCursor();
                return;
            }
            EntryDialog d = new EntryDialog(panel.context, panel.entityName, row, new EditCallback(this));
            d.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row the parent already shows in a tab is selected without validation; only rows
            // that would open a new tab are checked.
            if (!panel.parent.hasTab(row)) {
                try {
                     TableDispatcher.validateRow(entityName, row);
                } catch (AppException e) {
                    panel.context.showException(e);
                    // hideBusy here pairs the showBusy above, since this return skips the hideBusy
                    // after selectRow.
                    panel.hideBusy();
                    return;
                }
            }
            panel.parent.selectRow(row);
            panel.hideBusy();
        }
    }

}
