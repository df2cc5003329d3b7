/*
 * Handles a chooser result: a CustomerRecord is shown on the owning CustomerPanel through
 * showCustomer, and any other DataRow subtype is reported through the panel's owner as a CAST
 * error naming its class. Null results are ignored.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

class ChosenCustomerResultHandler implements ResultListener {
  final CustomerPanel owner;

  ChosenCustomerResultHandler(CustomerPanel owner) {
    this.owner = owner;
  }

  private void processDataRow(DataRow dr) {
    if (dr instanceof CustomerRecord) {
      CustomerRecord s = (CustomerRecord) dr;
      owner.showCustomer(s);
    } else {
      owner.owner.showError("CAST: " + dr.getClass().toString());
    }
  }

  @Override
  public void onResult(Object value) {
    if (value != null) {
      if (value instanceof DataRow) {
        DataRow dr = (DataRow) value;
        // initialized is false while the record is shown and is set to true afterward, whatever it
        // held before.
        owner.initialized = false;
        processDataRow(dr);
        owner.initialized = true;
      } else if (value instanceof List) {
        List<?> list = (List<?>) value;
        for (Object o : list) {
        }
      }
    }
  }
}
