package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openDetails. Keeps no state of its own.
 */
class EditCustomerButtonListener implements ActionListener
{
    final CustomerPanel owner;

    EditCustomerButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openDetails(e);
    }

}
