/*
 * Listens for selection changes on the strategy panel's table; it is registered by
 * StrategyPanel.setupListeners and reacts to none of them.
 */
package obviza.exercise.strategy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final StrategyPanel panel;

    SelectionListener(StrategyPanel panel) { this.panel = panel; }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // selection changes need no handling
    }
}
