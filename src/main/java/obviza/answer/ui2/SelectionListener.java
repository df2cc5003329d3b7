/*
 * DictSetPanel registers it on its table's selection model in bindListeners; valueChanged leaves
 * the panel unchanged on each event.
 */
package obviza.answer.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final DictSetPanel panel;

    SelectionListener(DictSetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
