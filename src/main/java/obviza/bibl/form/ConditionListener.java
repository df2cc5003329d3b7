/*
 * Takes a chooser result for an ItemFormPanel and, when it is a DictCondition row, hands its
 * description to CommonUtil.selectOrAddItem together with the form's conditionCombo. While the
 * combo is updated, the form's loaded flag reads false.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictCondition;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ConditionListener implements ResultListener {
    final ItemFormPanel owner;

    ConditionListener(ItemFormPanel owner) {
        this.owner = owner;
    }

    private void applyWidgetValue(DataRow row) {
        if (row instanceof DictCondition) {
            String value = ((DictCondition) row).getDescription();
            CommonUtil.selectOrAddItem(value, owner.conditionCombo);
        } else {
            // Any other row type is reported through appState's showError with its class name.
            owner.appState.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result, or one that is neither a DataRow nor a List, changes nothing.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow row = (DataRow) result;
                // loaded is false during applyWidgetValue and is set to true afterwards, whatever
                // its value was before.
                owner.loaded = false;
                applyWidgetValue(row);
                owner.loaded = true;
            }
            else if (result instanceof List) {
                List rows = (List) result;
                for (Object item : rows) {
                    
                }
            }
        }
    }
}
