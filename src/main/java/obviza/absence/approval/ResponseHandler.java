/*
 * Applies a result returned to an EntryDialog. Null results are ignored. A UserRecord sets the
 * dialog's employeeId and selects or adds its display name in employeeCombo. Any other DataRow
 * shows a CAST error that names its class.
 */
package obviza.absence.approval;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResponseHandler implements ResultListener {
    final EntryDialog owner;

    ResponseHandler(EntryDialog dialog) {
        this.owner = dialog;
    }

    private void applyResponse(DataRow row) {
        if (row instanceof UserRecord) {
            UserRecord userRecord = (UserRecord) row;
            this.owner.employeeId = userRecord.getIndex();
            CommonUtil.selectOrAddItem(userRecord.getDisplayName(), this.owner.employeeCombo);
            return;
        }
        this.owner.app.showError("CAST: " + row.getClass().toString());
    }

    @Override // obviza.ui2.ResultListener
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // initialized stays false while the row is applied and is set back to true afterward,
            // including after the error case.
            this.owner.initialized = false;
            applyResponse(row);
            this.owner.initialized = true;
            return;
        }
        if (result instanceof List) {
            List list = (List) result;
            // list results are not applied
            for (Object value : list) {
            }
        }
    }
}
