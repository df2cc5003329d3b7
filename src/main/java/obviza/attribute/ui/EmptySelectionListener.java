/*
 * Selection listener that PriorityPanel adds to its table; valueChanged has an empty body, so
 * selection changes trigger nothing here.
 */
package obviza.attribute.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EmptySelectionListener implements ListSelectionListener {

    final PriorityPanel panel;

    EmptySelectionListener(PriorityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

    }
}
