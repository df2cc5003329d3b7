/*
 * Takes the value returned by a selection dialog and, for a VacationQuota, shows its description
 * in the BookingDialog's quota field and stores its index as contingentId. A null value is
 * ignored.
 */
package obviza.absence;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.VacationQuota;
import obviza.ui2.ResultListener;

class SelectionResultHandler implements ResultListener {
  final BookingDialog parent;
  SelectionResultHandler(BookingDialog parent) {this.parent = parent;}
  /**
   * Any other DataRow type only shows a CAST error naming its class.
   */
  private void showItem(DataRow item) {
    if (item instanceof VacationQuota) {
      final VacationQuota contingent = ((VacationQuota) item);
      parent.contingentId =contingent.getIndex();
      parent.quotaField.setText(contingent.getDescription());
    } else
      parent.app.showError("CAST: " + item.getClass().toString());
  }

  @Override
  public void onResult(Object value) {
    if (value==null) return;
    if (value instanceof DataRow) {
      DataRow row = (DataRow) value;
      // ready is false only while showItem runs; if showItem throws, it stays false.
      parent.ready = false;
      showItem(row);
      parent.ready = true;
    } else if (value instanceof List) {
      for (Object item : (List) value) {
      }
    }

  }
}
