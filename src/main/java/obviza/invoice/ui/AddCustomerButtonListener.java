package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openCustomerChooser. Keeps no state of its own.
 */
class AddCustomerButtonListener implements ActionListener
{
    final CustomerPanel owner;

    AddCustomerButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openCustomerChooser(e);
    }

}
