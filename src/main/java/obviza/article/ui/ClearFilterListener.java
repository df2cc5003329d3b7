/*
 * Attached to the refresh button, it forwards the event to clearFilter, which empties the filter
 * field and reloads the list.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener {
    final ServiceEditorDialog panel;
    ClearFilterListener(ServiceEditorDialog panel) { this.panel=panel; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.clearFilter(e);
    }
}
