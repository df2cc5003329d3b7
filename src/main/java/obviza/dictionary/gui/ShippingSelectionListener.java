/*
 * Registered by the panel's wireEvents on its table's selection model, so each selection change in
 * the shipping list reaches valueChanged.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ShippingSelectionListener implements ListSelectionListener {
    final ShippingMethodPanel panel;

    ShippingSelectionListener(ShippingMethodPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
