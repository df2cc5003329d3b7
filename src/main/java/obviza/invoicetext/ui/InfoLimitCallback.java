package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Any LimitDialog result reloads InvoiceTextPanel with -1 as the limit, then refocuses the table.
 */
class InfoLimitCallback implements ResultListener {

    final InfoButtonListener listener;

    InfoLimitCallback(InfoButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.reload((DataRow) null, -1);
        listener.table.requestFocus();
    }
}
