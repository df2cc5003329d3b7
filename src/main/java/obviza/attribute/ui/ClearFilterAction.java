/*
 * Sends a refresh-button click to the panel's clearFilter, which empties the filter text and
 * reloads the table.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterAction implements ActionListener {

    final ItemPanel panel;

    ClearFilterAction(ItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
