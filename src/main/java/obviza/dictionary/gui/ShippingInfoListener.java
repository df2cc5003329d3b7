package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row-limit dialog of the shipping methods; "load all" reloads without a limit.
 */
class ShippingInfoListener implements ActionListener {

    final JTable focusField;
    final ShippingMethodPanel view;

    ShippingInfoListener(ShippingMethodPanel view, JTable table) {
        this.view = view;
        this.focusField = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(view.context, new FocusCallback(this), ShippingMethodPanel.rowLimit).setVisible(true);
        view.repaint();
    }
}
