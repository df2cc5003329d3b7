/*
 * Receives selection changes of the table's rows, registered by LanguageTablePanel.bindListeners,
 * and holds the panel it was created for.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {

    final LanguageTablePanel panel;

    RowSelectionListener(LanguageTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
