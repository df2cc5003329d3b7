/*
 * Registered on the table's selection model by SubcategoryPanel.initListeners. valueChanged has an
 * empty body, so selection changes trigger nothing here.
 */
package obviza.subcategory;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener
{
    final SubcategoryPanel owner;

    SelectionListener(SubcategoryPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
}
