/*
 * Add button of StatePanel. Without a handler it opens a StateEditDialog for a new record, and
 * AddCallback6 handles the result. With a handler, the new record is passed to the handler's open
 * method between showBusy and hideBusy.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener5 implements ActionListener {

    final JTable table;
    final StatePanel panel;

    AddListener5(StatePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.handler == null) {
            new StateEditDialog(panel.context, StatePanel.dictionaryName, panel.createNewRecord(), new AddCallback6(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.open(panel.createNewRecord());
            panel.hideBusy();
        }
    }
}
