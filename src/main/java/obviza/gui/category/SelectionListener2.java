/*
 * Selection listener that CategoryPanel registers on its table's selection model; its valueChanged
 * body is empty, so selection changes trigger nothing here.
 */
package obviza.gui.category;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener for table selection changes
 */
class SelectionListener2 implements ListSelectionListener {

    final CategoryPanel panel;
    SelectionListener2(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

    }
}
