package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the settings panel's mail dialog. Keeps no state of its own.
 */
class MailTemplateButtonListener implements ActionListener
{
    final InvoiceSettingsPanel owner;

    MailTemplateButtonListener(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openMailDialog(e);
    }

}
