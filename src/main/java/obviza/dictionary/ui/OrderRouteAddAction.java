package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button of OrderRoutePanel: without a tab host the new entry opens in a EditDialog2; with one it opens
 * as a tab.
 */
class OrderRouteAddAction implements ActionListener {

    final JTable table;
    final OrderRoutePanel panel;

    OrderRouteAddAction(OrderRoutePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.callbacks == null) {
            new EditDialog2(panel.app, OrderRoutePanel.dictionaryName, panel.createRecord(), new OrderRouteSavedCallback(this.panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(panel.createRecord());
            panel.hideBusy();
        }
    }
}
