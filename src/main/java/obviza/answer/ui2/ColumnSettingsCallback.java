package obviza.answer.ui2;

import obviza.ui2.ResultListener;

class ColumnSettingsCallback implements ResultListener {
    final ColumnSettingsAction parent;

    ColumnSettingsCallback(ColumnSettingsAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // Reloads with limit -1 rather than rowLimit, keeping the current filters.
        parent.panel.reloadPage(null, -1);
        parent.table.requestFocus();
    }
}
