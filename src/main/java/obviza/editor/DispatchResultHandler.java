/*
 * Applies a shipping-method row chosen in a dialog to the ShippingPanel through loadDispatchType.
 * The panel's updating flag is cleared while the row is applied.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;

class DispatchResultHandler implements obviza.ui2.ResultListener {
    final ShippingPanel owner;

    DispatchResultHandler(ShippingPanel panel) { owner = panel; }

    private void handle(DataRow row) {
        if (row instanceof obviza.dictionary.ShippingMethod) {
            obviza.dictionary.ShippingMethod method = (obviza.dictionary.ShippingMethod) row;
            owner.loadDispatchType(method);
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
