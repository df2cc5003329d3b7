package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click to the settings panel's HTML dialog. Keeps no state of its own.
 */
class HtmlTemplateButtonListener implements ActionListener
{
    final InvoiceSettingsPanel owner;

    HtmlTemplateButtonListener(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.openHtmlDialog(e);
    }

}
