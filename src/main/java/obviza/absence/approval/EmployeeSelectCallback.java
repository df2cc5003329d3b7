/*
 * Takes the user picked in the employee browse dialog, selects the user's display name in
 * employeeCombo and refilters through handleAction(0). Null results are ignored.
 */
package obviza.absence.approval;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class EmployeeSelectCallback implements ResultListener {
    final VacationQuotaPanel panel;

    EmployeeSelectCallback(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    private void selectEmployee(DataRow data) {
        // Only UserRecord results change the combo; other DataRow types show an error with their
        // class name.
        if (data instanceof UserRecord) {
            CommonUtil.selectOrAddItem(((UserRecord) data).getDisplayName(), panel.employeeCombo);
            panel.handleAction(0);
        } else {
            panel.context.showError("CAST: " + data.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow){
                DataRow data = (DataRow) result;
                // display() reports false while the selection and reload run, because loaded is
                // cleared until selectEmployee returns.
                panel.loaded = false;
                selectEmployee(data);
                panel.loaded = true;
            }
            else if (result instanceof List){
                for (Object obj : (List) result) {

                }
            }
        }
    }
}
