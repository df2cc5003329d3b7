/*
 * Forwards the refresh button's click to resetFilter, which empties the filter field and reloads
 * the table without a condition.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {

    final LanguageTablePanel panel;

    ResetFilterListener(LanguageTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.resetFilter(evt);
    }
}
