/*
 * Selection listener that CategoryPanel2 registers on its table's selection model, keeping a
 * reference to that panel for its callback.
 */
package obviza.category.ui4;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener
{
    final CategoryPanel2 panel;

    SelectionListener2(CategoryPanel2 panel)
    {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
