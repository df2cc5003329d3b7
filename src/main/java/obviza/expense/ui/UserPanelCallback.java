/*
 * Puts the display name of a picked UserRecord into the panel's employee combo box through
 * CommonUtil.selectOrAddItem. Any other DataRow only raises an error naming its class; other
 * values are ignored.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Takes the employee picked for ExpenseReportPanel's filter into its combo box.
 */
class UserPanelCallback implements ResultListener {

    final ExpenseReportPanel panel;

    UserPanelCallback(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object value) {
        if (value instanceof UserRecord) {
            CommonUtil.selectOrAddItem(((UserRecord) value).getDisplayName(), panel.employeeBox);
        } else if (value instanceof DataRow) {
            panel.context.showError("CAST: " + value.getClass().toString());
        }
    }
}
