/*
 * Handles a result given to onResult. A CountryOption row has its description selected in, or
 * added to, the tab's countryBox. Any other DataRow is reported through appContext.showError with
 * its class name.
 */
package obviza.customer.panel;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ListResultListener implements ResultListener {

    final CustomerPanel2 tab;

    ListResultListener(CustomerPanel2 tab) {
        this.tab = tab;
    }

    private void showCountry(DataRow record) {
        if (record instanceof CountryOption) {
            CommonUtil.selectOrAddItem(((CountryOption) record).getDescription(), tab.countryBox);
        } else {
            tab.appContext.showError("CAST: " + record.getClass().toString());
        }
    }

    @Override
    public void onResult(Object record) {
        if (record != null) {
            if (record instanceof DataRow) {
                DataRow row = (DataRow) record;
                // initialized is false only while the box is updated, and it is set back to true
                // afterward; if showCountry throws, the flag stays false. A null result changes
                // nothing.
                tab.initialized = false;
                showCountry(row);
                tab.initialized = true;
            } else if (record instanceof List) {
                List<?> records = (List<?>) record;
                for (Object obj : records) {
                }
            }
        }
    }
}
