/*
 * Selection listener that the panel registers on its table's selection model during construction,
 * keeping a reference to that panel.
 */
package obviza.category.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CategorySelectionListener implements ListSelectionListener {

    final CategoryPanel2 panel;

    CategorySelectionListener(CategoryPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
