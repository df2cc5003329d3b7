package obviza.answer.ui2;

import obviza.ui2.ResultListener;

class AddRecordCallback implements ResultListener {

    AddRecordCallback(AddRecordAction parent) {
        this.parent = parent;
    }

    /**
     * Ignores the result value and reloads with null and -1 instead of rowLimit, then refocuses
     * the table.
     */
    @Override
    public void onResult(Object result) {
        parent.owner.loadPage(null, -1);
        parent.table.requestFocus();
    }

    final AddRecordAction parent;
}
