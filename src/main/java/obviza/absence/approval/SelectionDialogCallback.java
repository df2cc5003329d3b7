package obviza.absence.approval;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Puts the employee picked in the user picker into the panel's employee box and refilters.
 */
class SelectionDialogCallback implements ResultListener {
    final AbsenceApprovalPanel panel;

    SelectionDialogCallback(AbsenceApprovalPanel panel) {
        this.panel = panel;
    }

    private void selectEmployee(DataRow data) {
        if (data instanceof UserRecord) {
            CommonUtil.selectOrAddItem(((UserRecord) data).getDisplayName(), panel.employeeBox);
            panel.handleAction(0);
        } else {
            // Any other row type only shows its class name as an error.
            panel.app.showError("CAST: " + data.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow data = (DataRow) result;
                // loaded is false while the box changes, and true afterwards.
                panel.loaded = false;
                selectEmployee(data);
                panel.loaded = true;
            } else if (result instanceof List) {
                for (Object obj : (List) result) {
                }
            }
        }
    }
}
