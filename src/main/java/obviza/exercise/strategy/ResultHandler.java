/*
 * Applies a value returned from a selection dialog to the owning StrategyStepDialog. A single
 * DictTaskType result has its name selected in, or added to, the owner's type combo. Any other
 * DataRow type is reported as an error naming its class. While the combo is updated, the owner's
 * initialized flag is false and it is restored afterwards. Null results are ignored.
 */
package obviza.exercise.strategy;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictTaskType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResultHandler implements ResultListener {
    final StrategyStepDialog owner;

    ResultHandler(StrategyStepDialog owner) { this.owner = owner; }

    private void handleObject(DataRow row) {
        // Only DictTaskType rows are applied. The "CAST: " message names the class of any other
        // row type that arrives.
        if (row instanceof DictTaskType) {
            CommonUtil.selectOrAddItem(((DictTaskType) row).getName(), owner.typeCombo);
        } else {
            owner.session.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // The flag is cleared only for the duration of handleObject, so code on the owner that
            // checks initialized sees false while the combo changes.
            owner.initialized = false;
            handleObject(row);
            owner.initialized = true;
        } else if (result instanceof List) {
            for (Object item : (List) result) {
                // list items are not handled
            }
        }
    }
}
