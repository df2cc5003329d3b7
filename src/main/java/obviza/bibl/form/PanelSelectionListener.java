/*
 * Receives row selection changes of the storage location table; bindListeners registers it. Its
 * handler body is empty.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener
{
    final StorageLocationPanel panel;

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }

    PanelSelectionListener(StorageLocationPanel storagelocationpanel) {
        panel = storagelocationpanel;
    }
}
