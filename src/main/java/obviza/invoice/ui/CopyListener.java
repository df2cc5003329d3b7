/*
 * Passes clicks on to the panel's openCopyDialog. The panel attaches it to the send button, so
 * that button opens the article send dialog.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener implements ActionListener {

    final InvoiceListPanel panel;

    CopyListener(InvoiceListPanel panel){
        this.panel=panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openCopyDialog(evt);

    }

}
