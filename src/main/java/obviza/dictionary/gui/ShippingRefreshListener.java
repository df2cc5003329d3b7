/*
 * Wired to the panel's refresh button; each click empties the filter field and reloads the whole
 * list through clearFilter.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShippingRefreshListener implements ActionListener {
    final ShippingMethodPanel panel;

    ShippingRefreshListener(ShippingMethodPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
