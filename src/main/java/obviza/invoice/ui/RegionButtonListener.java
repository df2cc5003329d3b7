package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openRegionChooser. Keeps no state of its own.
 */
class RegionButtonListener implements ActionListener
{
    final CustomerPanel owner;

    RegionButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openRegionChooser(e);
    }

}
