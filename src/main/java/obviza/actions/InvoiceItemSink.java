/*
 * Applies a lookup result to the controller's regionBox. A null result is ignored, a single Region
 * row has its name passed to CommonUtil.selectOrAddItem for that combo, and a row of any other
 * class is reported through app.showError.
 */
package obviza.actions;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Region;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

// Region Result Handler
class InvoiceItemSink implements ResultListener {
    final CustomerEditDialog controller;

    InvoiceItemSink(CustomerEditDialog controller) {
        this.controller = controller;
    }

    private void handleItem(DataRow item) {
        if (item instanceof Region) {
            CommonUtil.selectOrAddItem(((Region) item).getName(), controller.regionBox);
        } else {
            controller.app.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }

        if (result instanceof DataRow) {
            DataRow item = (DataRow) result;
            // The controller's initialized flag is false while regionBox is being changed and is
            // set back to true afterwards, so anything reading the flag during the update sees
            // false.
            controller.initialized = false;
            handleItem(item);
            controller.initialized = true;
        } else if (result instanceof List) {
            for (Object element : (List<?>) result) {
                // list results are ignored
            }
        }
    }
}
