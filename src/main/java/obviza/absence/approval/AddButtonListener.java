/*
 * Handles the add button of VacationQuotaPanel. With no parent, it opens an EntryDialog on a fresh
 * item and lets AddCallback refresh the table. With a parent, it passes the new item to
 * parent.selectRow under a busy cursor.
 */
package obviza.absence.approval;

import javax.swing.JTable;

class AddButtonListener implements java.awt.event.ActionListener {

    final JTable table;
    final VacationQuotaPanel panel;

    AddButtonListener(VacationQuotaPanel panel, JTable table){
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (panel.parent == null) {
            EntryDialog d = new EntryDialog(panel.context, panel.entityName, panel.createNewItem(), new AddCallback(this));
            d.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.parent.selectRow(panel.createNewItem());
            panel.hideBusy();
        }
    }
}
