/*
 * Refresh-button handler that forwards the click to CategoryPanel.onClear, which empties the
 * filter field and reloads the table.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the applied filter
 */
class FilterClearListener implements ActionListener {

    final CategoryPanel panel;
    FilterClearListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onClear(e);
    }
}
