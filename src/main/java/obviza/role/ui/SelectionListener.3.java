package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the table's selection model; selection changes trigger nothing.
 */
class SelectionListener implements ListSelectionListener
{

    final PublisherPanel panel;

    SelectionListener(PublisherPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt)
    {
    }

}
