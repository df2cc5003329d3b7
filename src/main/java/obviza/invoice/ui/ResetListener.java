/*
 * Handles the refresh button by asking the panel to clear the filter field and reload the
 * unfiltered list up to rowLimit.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final InvoiceListPanel panel;

    ResetListener(InvoiceListPanel panel){
        this.panel=panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.resetFilter(evt);

    }

}
