/*
 * Applies a TimeAccount chosen in a lookup to the booking panel: its description is selected in
 * the account combo through CommonUtil, then handleAction(0) runs on the panel.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui3.CommonUtil;
import obviza.ui2.ResultListener;

class TableDataCallback implements ResultListener {
    final TimeBookingPanel panel;

    TableDataCallback(TimeBookingPanel panel) {
        this.panel = panel;
    }

    private void applyRow(DataRow r) {
        if (r instanceof TimeAccount) {
            CommonUtil.selectOrAddItem(((TimeAccount) r).getDescription(),
                    this.panel.accountCombo);
            // Runs while initialized is still false, because onResult restores it only after
            // applyRow returns.
            this.panel.handleAction(0);
            return;
        }
        // Any other row type shows an error naming its class, leaving the combo and handleAction
        // untouched.
        this.panel.session.showError("CAST: " + r.getClass().toString());
    }

    @Override
    public void onResult(Object result) {
        // A null result is ignored, and the items of a List result are not applied.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow r = (DataRow) result;
                // initialized is cleared only while the row is applied and is always left true
                // afterwards, whatever it was before.
                this.panel.initialized = false;
                applyRow(r);
                this.panel.initialized = true;
            } else if (result instanceof List) {
                for (Object o : (List) result) {
                }
            }
        }
    }
}
