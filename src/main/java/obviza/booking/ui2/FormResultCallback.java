/*
 * Result callback for the time entry dialog's employee lookup: a DataRow result is applied while
 * initialized is false, and a null result is ignored.
 */
package obviza.booking.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui3.CommonUtil;
import obviza.ui2.ResultListener;

/**
 * Stores the chosen user's id in the dialog and selects the user's name in its employee combo.
 */
class FormResultCallback implements ResultListener {
    final TimeEntryDialog dialog;

    FormResultCallback(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    private void applyForm(DataRow r) {
        if (r instanceof UserRecord) {
            UserRecord rec = (UserRecord) r;
            // The id is stored before the combo is changed, so anything reacting to the combo
            // already sees the new employeeId.
            this.dialog.employeeId = rec.getId();
            CommonUtil.selectOrAddItem(rec.getBez(), this.dialog.employeeCombo);
            return;
        }
        // A row of any other type only shows an error with its class name, and employeeId keeps
        // its old value.
        this.dialog.session.showError("CAST: " + r.getClass().toString());
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow r = (DataRow) result;
                // initialized ends true after the update whatever it held before.
                this.dialog.initialized = false;
                applyForm(r);
                this.dialog.initialized = true;
            } else if (result instanceof List) {
                for (Object o : (List) result) {
                }
            }
        }
    }
}
