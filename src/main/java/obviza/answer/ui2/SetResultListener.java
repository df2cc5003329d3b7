/*
 * Takes the choice made in the dialog from openSettings and switches the panel to that set: its
 * name fills the set name field, its index becomes setId, and the rows are reloaded.
 */
package obviza.answer.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictionarySet;
import obviza.ui2.ResultListener;

class SetResultListener implements ResultListener {

    final TaskSetPanel2 owner;

    SetResultListener(TaskSetPanel2 owner) {
        this.owner = owner;
    }

    private void applyRow(DataRow result) {
        if (result instanceof DictionarySet) {
            DictionarySet set = (DictionarySet) result;
            owner.setNameField.setText(set.getName());
            // setId has to change before applyFilter runs, because the set clause built there
            // reads it.
            owner.setId = set.getIndex();
            owner.applyFilter(null);
        } else {
            owner.host.showError("CAST: " + result.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // initialized stays false while the row is applied, so the panel's display reports
            // false during the switch.
            owner.initialized = false;
            applyRow(row);
            owner.initialized = true;
        } else if (result instanceof List) {
            for (Object e : (List) result) {
            }
        }
    }
}
