package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the customer panel's openCountryChooser. Keeps no state of its own.
 */
class CountryButtonListener implements ActionListener
{
    final CustomerPanel owner;

    CountryButtonListener(CustomerPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openCountryChooser(e);
    }

}
