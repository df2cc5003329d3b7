/*
 * Keeps a reference to the ItemPanel whose table selection it listens to. registerListeners
 * attaches it.
 */
package obviza.attribute.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {

    final ItemPanel panel;

    SelectionListener2(ItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // not used in this implementation
    }
}
