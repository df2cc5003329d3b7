/*
 * Handles the value returned by the account chooser dialog of TimeSaldoPanel. A TimeAccount row is
 * selected or added in the panel's account combo box, and then the panel reloads. Any other row
 * type is reported as an error that names its class.
 */
package obviza.booking.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ChooserResultHandler implements ResultListener {

    final TimeSaldoPanel view;

    ChooserResultHandler(TimeSaldoPanel view) {
        this.view = view;
    }

    private void onSelected(DataRow selected) {
        if (selected instanceof TimeAccount) {
            TimeAccount account = (TimeAccount) selected;
            CommonUtil.selectOrAddItem(account.getDescription(), view.accountComboBox);
            view.handleAction(0);
        }
        else {
            view.session.showError("CAST: " + selected.getClass().toString());
        }
    }

    @Override
    public void onResult(Object value) {
        if (value != null) {
            if (value instanceof DataRow) {
                DataRow row = (DataRow) value;
                // loaded is false while the combo box changes and the reload runs, so display()
                // reports false during that window.
                view.loaded = false;
                onSelected(row);
                view.loaded = true;
            }
            else if (value instanceof List) {
                List selItems = (List) value;
                for (Object rowObj : selItems) {
                }
            }
        }
    }
}
