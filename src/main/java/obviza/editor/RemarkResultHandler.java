/*
 * Puts the description of a shipping-remark row chosen in a dialog into the ShippingPanel's
 * handlerField. The panel's updating flag is cleared while the text is set.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;

class RemarkResultHandler implements obviza.ui2.ResultListener {
    final ShippingPanel owner;

    RemarkResultHandler(ShippingPanel panel) { owner = panel; }

    private void handle(DataRow row) {
        if (row instanceof obviza.dictionary.ShippingRemark) {
            obviza.dictionary.ShippingRemark remark = (obviza.dictionary.ShippingRemark) row;
            owner.handlerField.setText(remark.getDescription());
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
