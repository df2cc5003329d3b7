/*
 * Wired to the storage location panel's refresh button; a click empties the filter field and
 * reloads all rows through clearFilter.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener
    implements ActionListener
{
    final StorageLocationPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.clearFilter(evt);
    }

	RefreshListener(StorageLocationPanel storagelocationpanel) {
        panel = storagelocationpanel;
    }
}
