/*
 * Listens to row selection changes of the DictStatusPanel table, which registers it in bindFilter;
 * valueChanged takes no action on them.
 */
package obviza.attribute.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

    final DictStatusPanel panel;

    TableSelectionListener(DictStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
