/*
 * Receives the picker's result and puts the chosen country's description into EntryDialog's
 * country combo, selecting it or adding it to the combo.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseCountry;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Takes the country picked in the AttachmentChooser into EntryDialog's country combo.
 */
class BrowseResultListener implements ResultListener {

      final EntryDialog dialog;

      BrowseResultListener(EntryDialog dialog) {
            this.dialog = dialog;
      }

      @Override
      public void onResult(Object value) {
            if (value instanceof ExpenseCountry) {
                  CommonUtil.selectOrAddItem(((ExpenseCountry) value).getDescription(), dialog.countryCombo);
            } else if (value instanceof DataRow) {
                  // Any other DataRow type gets an error naming its class; values that are not
                  // rows, including null, are ignored.
                  dialog.context.showError("CAST: " + value.getClass().toString());
            }
      }
}
