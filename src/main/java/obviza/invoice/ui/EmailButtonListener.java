package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailButtonListener implements ActionListener
{
    final InvoicePreviewPanel owner;

    EmailButtonListener(InvoicePreviewPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onEmailClicked(e);
    }

}
