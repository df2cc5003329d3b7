/*
 * Routes the panel's clear-filter button to StrategyPanel.clearFilter, which empties the filter
 * text and reloads the table.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener {
    final StrategyPanel panel;

    ClearFilterListener(StrategyPanel panel) { this.panel = panel; }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.clearFilter(event);
    }
}
