/*
 * Forwards the refresh button's click to ShippingUserPanel.onClearFilter, which empties the filter
 * text and reloads every row.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
    final ShippingUserPanel panel;

    RefreshListener(ShippingUserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        panel.onClearFilter(e);
    }
}
