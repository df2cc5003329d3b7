/*
 * Handles the add button of an ItemPanel. With no selection callback bound, it opens a
 * DictEntryDialog on a fresh entry. Otherwise it hands the fresh entry straight to the callback.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddRowAction implements ActionListener {

    final ItemPanel panel;
    final JTable table;

    AddRowAction(ItemPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.selectionCallback == null) {
            DictEntryDialog dlg = new DictEntryDialog(panel.session, ItemPanel.dictName, panel.newEntry(), new AddRowCallback(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            // The wait cursor stays on while the callback's select runs and is cleared once it
            // returns.
            panel.showBusy();
            panel.selectionCallback.select(panel.newEntry());
            panel.hideBusy();
        }
    }
}
