package obviza.answer.ui2;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
    final ShowSettingsAction parent;

    SettingsCallback(ShowSettingsAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // Reloads with limit -1 rather than the row limit.
        parent.owner.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
