/*
 * Applies a lookup result to the controller's otherCountryBox. A null result is ignored, a single
 * CountryOption row has its description passed to CommonUtil.selectOrAddItem for that combo, and a
 * row of any other class is reported through app.showError.
 */
package obviza.actions;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

// Country Result Handler (Alternate)
class OrderNumberSink implements ResultListener {
    final CustomerEditDialog controller;

    OrderNumberSink(CustomerEditDialog controller) {
        this.controller = controller;
    }

    private void handleItem(DataRow item) {
        if (item instanceof CountryOption) {
            CommonUtil.selectOrAddItem(((CountryOption) item).getDescription(), controller.otherCountryBox);
        } else {
            // The message is "CAST: " followed by Class.toString(); for a Region row, for example,
            // it reads "CAST: class obviza.dictionary.Region".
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
            // The initialized flag is false only for the duration of the otherCountryBox update
            // and is set back to true afterwards.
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
