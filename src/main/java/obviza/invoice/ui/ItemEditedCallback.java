package obviza.invoice.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;

/**
 * Once the position dialog reports a result, reloads the panel starting from the returned row,
 * refocuses the table, then makes the host invoice panel persist and reload.
 */
class ItemEditedCallback implements ResultListener {
    final PositionPanel panel;
    ItemEditedCallback(PositionPanel del1) {
        panel = del1;
    }
    @Override
    public void onResult(Object res1) {
        panel.reloadWithFilter((DataRow) res1);
        panel.table.requestFocus();
        ((InvoicePanel2) panel.host).persistAndReload();
    }
}
