/*
 * Applies a user chosen in a lookup to the booking panel: the name is selected in the employee
 * combo through CommonUtil, then handleAction(0) runs on the panel.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui3.CommonUtil;
import obviza.ui2.ResultListener;

class ReportDataCallback implements ResultListener {
    final TimeBookingPanel panel;

    ReportDataCallback(TimeBookingPanel panel) {
        this.panel = panel;
    }

    private void applyReport(DataRow r) {
        if (r instanceof UserRecord) {
            CommonUtil.selectOrAddItem(((UserRecord) r).getBez(),
                    this.panel.employeeCombo);
            // handleAction(0) runs while initialized is still false, because onResult sets it back
            // only after applyReport returns.
            this.panel.handleAction(0);
            return;
        }
        // Any other row type shows an error naming its class, and neither the combo nor
        // handleAction is touched.
        this.panel.session.showError("CAST: " + r.getClass().toString());
    }

    @Override
    public void onResult(Object result) {
        // A null result is ignored, and the items of a List result are not applied.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow r = (DataRow) result;
                // initialized is cleared only while the row is applied and is always left true
                // afterwards.
                this.panel.initialized = false;
                applyReport(r);
                this.panel.initialized = true;
            } else if (result instanceof List) {
                for (Object o : (List) result) {
                }
            }
        }
    }
}
