/*
 * Reacts to the panel's add button by creating a fresh record and either editing it in a
 * PriceDialog or handing it to the bound callbacks.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class ShippingAddListener implements ActionListener {
    final JTable table;
    final ShippingMethodPanel panel;

    ShippingAddListener(ShippingMethodPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.listener == null) {
            new PriceDialog(panel.context, ShippingMethodPanel.tableName, panel.newRecord(),
                    new ShippingAddCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            // Busy state brackets the callback, so the table shows a wait cursor while accept
            // runs.
            panel.showBusy();
            panel.listener.accept(panel.newRecord());
            panel.hideBusy();
        }
    }
}
