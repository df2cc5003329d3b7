/*
 * Result listener for the chooser built by ComboBoxFiller.chooseCategory: it stores the label of a
 * picked ServiceCategory in the shared StringHolder, from which the caller reads the name once the
 * chooser returns.
 */
package obviza.category.ui6;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ServiceCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class StringResultHandler implements ResultListener {
    final StringHolder result;

    StringResultHandler(StringHolder holder) {
        result = holder;
    }

    private void captureName(DataRow param) {
        if (param instanceof ServiceCategory) {
            ServiceCategory category = (ServiceCategory) param;
            result.setValue(category.getLabel());
        } else {
            // A row of any other type leaves the holder unchanged and shows an error naming the
            // row's class.
            AppState.getInstance().showError("CAST: " + param.getClass().toString());
        }
    }

    @Override
    public void onResult(Object param) {
        if (param != null) {
            if (param instanceof DataRow) {
                captureName((DataRow) param);
            } else if (param instanceof List) {
                // Multiple selections are not handled
                for (Object item : (List) param) {
                }
            }
        }
    }
}
