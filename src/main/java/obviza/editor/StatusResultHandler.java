/*
 * Passes a shipping-status row chosen in a dialog to ShippingPanel.selectStatus. The panel's
 * updating flag is cleared while the row is applied.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;

class StatusResultHandler implements obviza.ui2.ResultListener {
    final ShippingPanel owner;

    StatusResultHandler(ShippingPanel panel) { owner = panel; }

    private void handle(DataRow row) {
        if (row instanceof obviza.dictionary.ShippingStatus) {
            obviza.dictionary.ShippingStatus status = (obviza.dictionary.ShippingStatus) row;
            owner.selectStatus(status);
        } else {
            // Any other DataRow type shows an error naming its class.
            owner.context.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // Null results are ignored.
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // updating is set back to true only after handle returns normally.
            owner.updating = false;
            handle(row);
            owner.updating = true;
        } else if (result instanceof List) {
            for (Object item : (List) result) {
            }
        }
    }
}
