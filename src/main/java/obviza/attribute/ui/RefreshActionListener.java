/*
 * Wired to PriorityPanel's refresh button; it calls clearFilter, which empties the filter text and
 * reloads the table unfiltered.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final PriorityPanel panel;

    RefreshActionListener(PriorityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.clearFilter(e);
    }
}
