package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openSalutationChooser (salutation). Keeps no state of its own.
 */
class SalutationButtonListener implements ActionListener
{
    final CustomerPanel owner;

    SalutationButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openSalutationChooser(e);
    }

}
