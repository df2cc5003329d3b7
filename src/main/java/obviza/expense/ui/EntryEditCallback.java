/*
 * Puts the description of a picked CostCenter into the panel's cost-center combo box through
 * CommonUtil.selectOrAddItem. Any other DataRow only raises an error naming its class; other
 * values are ignored.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.dictionary.CostCenter;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Takes the cost center picked for ExpenseReportPanel's filter into its combo box.
 */
class EntryEditCallback implements ResultListener {

    final ExpenseReportPanel panel;

    EntryEditCallback(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object value) {
        if (value instanceof CostCenter) {
            CommonUtil.selectOrAddItem(((CostCenter) value).getDescription(), panel.costCenterBox);
        } else if (value instanceof DataRow) {
            panel.context.showError("CAST: " + value.getClass().toString());
        }
    }
}
