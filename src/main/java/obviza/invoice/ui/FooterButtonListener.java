package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the settings panel's footer dialog. Keeps no state of its own.
 */
class FooterButtonListener implements ActionListener
{
    final InvoiceSettingsPanel owner;

    FooterButtonListener(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openFooterDialog(e);
    }

}
