package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button of ShippingUserPanel: without a tab host the new entry opens in a DictEntryDialog; with one it opens
 * as a tab.
 */
class ShippingUserAddAction implements ActionListener {

    final JTable table;
    final ShippingUserPanel panel;

    ShippingUserAddAction(ShippingUserPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.host == null) {
            new DictEntryDialog(panel.session, ShippingUserPanel.tableName, panel.createRecord(), new ShippingUserSavedCallback(this.panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.host.openTab(panel.createRecord());
            panel.hideBusy();
        }
    }
}
