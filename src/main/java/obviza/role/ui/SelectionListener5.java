package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the table's selection model; selection changes trigger nothing.
 */
class SelectionListener5 implements ListSelectionListener
{

    final PublisherPanel panel;

    SelectionListener5(PublisherPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt)
    {
    }

}
