package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openEntity. Keeps no state of its own.
 */
class OpenCustomerButtonListener implements ActionListener
{
    final CustomerPanel owner;

    OpenCustomerButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openEntity(e);
    }

}
