/*
 * Starts a new loan entry for the panel: in a modal ItemDialog when there is no parent window,
 * otherwise as a new tab. Both paths take a fresh row from createEntity.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewItemActionListener implements ActionListener {
    final JTable table;
    final LoanPanel panel;

    NewItemActionListener(LoanPanel loanPanel1, JTable jTable2) {
        this.panel = loanPanel1;
        this.table = jTable2;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The navigator must be a ShelfEditorPanel; when its save(true) returns false, no new
        // entry is opened.
        if (!((ShelfEditorPanel) panel.navigator).save(true)) {
            return;
        }
        if (panel.parentWindow == null) {
            new ItemDialog(panel.context, LoanPanel.entityType, panel.createEntity(), new ItemSavedCallback(this), panel.currentItem.getId()).setVisible(true);
            panel.repaint();
        } else {
            panel.beginWait();
            panel.parentWindow.openTab(panel.createEntity());
            panel.endWait();
        }
    }
}
