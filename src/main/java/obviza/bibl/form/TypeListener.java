/*
 * Takes a chooser result for an ItemPanel and, for a DictType row, passes its description with
 * typeCombo to CommonUtil.selectOrAddItem. Any other row type is reported through the form's
 * context.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class TypeListener implements ResultListener {
    final ItemPanel owner; // Referenz zur Form

    TypeListener(ItemPanel owner) {
        this.owner = owner;
    }

    private void applyWidgetValue(DataRow row) {
        if (row instanceof DictType) {
            String value = ((DictType) row).getDescription();
            CommonUtil.selectOrAddItem(value, owner.typeCombo);
        } else {
            owner.context.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result, or one that is neither a DataRow nor a List, changes nothing.
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow row = (DataRow) result;
                // initialized reads false during the update and is set to true afterwards, even if
                // it was false on entry.
                owner.initialized = false;
                applyWidgetValue(row);
                owner.initialized = true;
            }
            else if (result instanceof List) {
                List rows = (List) result;
                for (Object item : rows) {

                }
            }
        }
    }
}
