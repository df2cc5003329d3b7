/*
 * Handles a chooser result: a CashAccount row goes to the owning BillingSettingsPanel's
 * setAccount, and any other DataRow subtype is reported through the owner's context as a CAST
 * error naming its class. Null results are ignored.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CashAccount;
import obviza.ui2.ResultListener;

class CashAccountResultHandler implements ResultListener {
  final BillingSettingsPanel owner;

  CashAccountResultHandler(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  private void processDataRow(DataRow dr) {
    if (dr instanceof CashAccount) {
      CashAccount s = (CashAccount) dr;
      owner.setAccount(s);
    } else {
      owner.context.showError("CAST: " + dr.getClass().toString());
    }
  }

  @Override
  public void onResult(Object value) {
    if (value != null) {
      if (value instanceof DataRow) {
        DataRow dr = (DataRow) value;
        // updatingUi is false while the account is applied and is set to true afterward, whatever
        // it held before.
        owner.updatingUi = false;
        processDataRow(dr);
        owner.updatingUi = true;
      } else if (value instanceof List) {
        List<?> list = (List<?>) value;
        for (Object o : list) {
        }
      }
    }
  }
}
