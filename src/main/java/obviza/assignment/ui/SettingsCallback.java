package obviza.assignment.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
    final SettingsListener parent;

    SettingsCallback(SettingsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
       
        // Reloads with -1 as the row limit rather than rowLimit, then refocuses the table.
        parent.sf.loadRows(null,-1);
        parent.table.requestFocus();
    }
}
