/*
 * Registered on the logo table's selection model by LogoPanel.setupListeners; valueChanged takes
 * no action on selection changes.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener
{
    final LogoPanel panel;
    TableSelectionListener(final LogoPanel panel) {
        this.panel = panel;
    }
    @Override
    public void valueChanged(final ListSelectionEvent evt) {
    }
}
