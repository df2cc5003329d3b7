/*
 * Shows an edited customer on the owning CustomerPanel. The value is cast directly, so a value of
 * any other type throws ClassCastException, and null is passed on to showCustomer.
 */
package obviza.editor;

import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class EditedCustomerResultHandler implements ResultListener {
  final CustomerPanel owner;

  EditedCustomerResultHandler(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object value) {
    CustomerRecord s = (CustomerRecord) value;
    owner.showCustomer(s);
  }
}
