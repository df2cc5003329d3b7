/*
 * Reloads the invoice list with the default rowLimit and the current text filter whenever the
 * article send dialog reports a result; the value itself is ignored.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;

class ReloadCallback2 implements ResultListener {

    final InvoiceListPanel panel;

    ReloadCallback2(InvoiceListPanel panel){
        this.panel=panel;
    }

    @Override
    public void onResult(Object object) {
        panel.loadPage(null, InvoiceListPanel.rowLimit); 
    }

}
