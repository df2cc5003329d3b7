/*
 * Selection listener that SubcategoryPanel.attachListeners registers on its table's selection
 * model, keeping a reference to that panel.
 */
package obviza.category.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final SubcategoryPanel owner;

    SelectionListener(SubcategoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
