package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog for ShippingStatusPanel. The callback reloads the table once the dialog
 * reports a result.
 */
class AddRowListener implements ActionListener {

    final JTable table;
    final ShippingStatusPanel panel;

    AddRowListener(ShippingStatusPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        LimitDialog dialog = new LimitDialog(panel.app, new AddResultCallback2(this), ShippingStatusPanel.defaultRow);
        dialog.setVisible(true);
        panel.repaint();
    }
}
