/*
 * Backs the add button that PublisherPanel2.initTable wires up. A fresh row from newEntry goes
 * into a PublisherEditDialog with a NewPublisherCallback, or to the panel's bound handler.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewPublisherListener implements ActionListener {

    final PublisherPanel2 panel;
    final JTable table;

    NewPublisherListener(PublisherPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each branch calls newEntry itself, and newEntry builds a new DictPublisher on every
        // call.
        if (panel.handler == null) {
            PublisherEditDialog d = new PublisherEditDialog(panel.context, PublisherPanel2.tableName, panel.newEntry(), new NewPublisherCallback(this));
            d.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.handleRow(panel.newEntry());
            panel.hideBusy();
        }
    }
}
