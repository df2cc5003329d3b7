/*
 * Runs when the LimitDialog opened by AddEntryRecordListener reports back: reloads the
 * StateListPanel with load(null, -1) and refocuses its table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class AddEntryCallback3 implements ResultListener {

    final AddEntryRecordListener parent;

    AddEntryCallback3(AddEntryRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        parent.owner.load(null, -1);
        parent.table.requestFocus();
    }
}
