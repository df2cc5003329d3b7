/*
 * Handles a chooser result for the salutation: a Salutation row's text from getSalutation is
 * passed, together with the owner's salutationCombo, to CommonUtil.selectOrAddItem, and any other
 * DataRow subtype produces a CAST error naming its class. Null results are ignored. The owner's
 * initialized flag is false during processing and true afterward.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Salutation;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SalutationResultHandler implements ResultListener {
  final CustomerPanel owner;

  SalutationResultHandler(CustomerPanel owner) {
    this.owner = owner;
  }

  private void processDataRow(DataRow dr) {
    if (dr instanceof Salutation) {
      Salutation s = (Salutation) dr;

      CommonUtil.selectOrAddItem(s.getSalutation(), owner.salutationCombo);
    } else {
      owner.owner.showError("CAST: " + dr.getClass().toString());
    }
  }

  @Override
  public void onResult(Object value) {
    if (value != null) {
      if (value instanceof DataRow) {
        DataRow dr = (DataRow) value;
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
