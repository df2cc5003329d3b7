/*
 * Handles a result for the journal held by a ModelHolder. With a saver set, it reloads the
 * TABLE_NAME dictionaries and passes the result on; otherwise it shows the row and refocuses the
 * holder's input.
 */
package obviza.article;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SaveCallback implements ResultListener {
    final ModelHolder owner;

    SaveCallback(ModelHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onResult(Object result) {
        if (owner.journal.saver != null) {
            TableDispatcher.reloadDicts(JournalController.TABLE_NAME);
            owner.journal.saver.applyValue(result);
        } else {
            owner.journal.showRow((DataRow) result);
            owner.input.requestFocus();
        }
    }
}
