/*
 * Applies a TimeStatus row returned from a lookup to the time entry dialog, passing its
 * description to CommonUtil.selectOrAddItem for the status combo.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeStatus;
import obviza.ui3.CommonUtil;
import obviza.ui2.ResultListener;

class FormLoadCallback implements ResultListener {
    final TimeEntryDialog dialog;

    FormLoadCallback(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    private void applyFormLoad(DataRow r) {
        if (r instanceof TimeStatus) {
            CommonUtil.selectOrAddItem(((TimeStatus) r).getDescription(),
                    this.dialog.statusCombo);
            return;
        }
        // Any other row type only shows an error naming its class; the combo is left as it was.
        this.dialog.session.showError("CAST: " + r.getClass().toString());
    }

    @Override
    public void onResult(Object result) {
        // A null result is ignored, and the items of a List result are not applied.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow r = (DataRow) result;
                // initialized is false only while the row is applied and ends true afterwards,
                // whatever it held before.
                this.dialog.initialized = false;
                applyFormLoad(r);
                this.dialog.initialized = true;
            } else if (result instanceof List) {
                for (Object o : (List) result) {
                }
            }
        }
    }
}
