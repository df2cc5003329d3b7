package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the settings panel's footer dialog. Keeps no state of its own.
 */
class ERelayListener implements ActionListener
{
    final InvoiceSettingsPanel owner;

    ERelayListener(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openFooterDialog(e);
    }

}
