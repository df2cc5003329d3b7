package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the settings panel's bank dialog. Keeps no state of its own.
 */
class BankButtonListener implements ActionListener
{
    final InvoiceSettingsPanel owner;

    BankButtonListener(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openBankDialog(e);
    }

}
