package obviza.invoice.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PreviewShownAdapter extends ComponentAdapter
{
    final InvoicePreviewPanel owner;

    PreviewShownAdapter(InvoicePreviewPanel as)
    {
        owner = as;
    }

    public void componentShown(ComponentEvent e)
    {
        owner.onShown(e);
    }

}
