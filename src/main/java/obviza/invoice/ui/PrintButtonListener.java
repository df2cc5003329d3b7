package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener
{
    final InvoicePreviewPanel owner;

    PrintButtonListener(InvoicePreviewPanel as)
    {
        owner = as;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onPrintClicked(e);
    }

}
