/*
 * Handles the edit dialog's result: with a toolbarHelper it reloads the dictionaries for
 * TaskPanel.dictName and hands the result on, otherwise it updates the record and refocuses the
 * table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class EditRecordCallback implements ResultListener {

    EditRecordCallback(EditRecordAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (parent.owner.toolbarHelper != null) {
            TableDispatcher.reloadDicts(TaskPanel.dictName);
            parent.owner.toolbarHelper.onResult(result);
        } else {
            parent.owner.updateRecord((DataRow) result);
            parent.table.requestFocus();
        }
    }

    final EditRecordAction parent;
}
