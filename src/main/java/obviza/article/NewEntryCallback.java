package obviza.article;

import obviza.ui2.ResultListener;

class NewEntryCallback implements ResultListener {
    final NewEntryListener parent;

    NewEntryCallback(NewEntryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // Calls reloadRows with null and -1, then refocuses the journal table.
        parent.owner.reloadRows(null, -1);
        parent.table.requestFocus();
    }
}
