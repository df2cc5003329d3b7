/*
 * Registered on the ShippingUserPanel table's selection model; valueChanged has an empty body, so
 * selection changes trigger nothing here.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener
{
    final ShippingUserPanel panel;

    SelectionListener2(ShippingUserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
}
