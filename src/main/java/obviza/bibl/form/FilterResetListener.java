/*
 * Forwards the shelf refresh button's click to ShelfPanel.onFilterReset, which clears the shelf
 * filter text and reloads the shelves.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterResetListener implements ActionListener {
    final ShelfPanel panel;

    FilterResetListener(ShelfPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onFilterReset(e);
    }
}
