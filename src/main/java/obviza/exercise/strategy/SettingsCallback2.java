package obviza.exercise.strategy;

import obviza.ui2.ResultListener;

/**
 * Reloads the step table without a row limit once the limit dialog has closed.
 */
class SettingsCallback2 implements ResultListener {

    final SettingsListener2 parent;

    SettingsCallback2(SettingsListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // -1 loads every matching step and does not apply rowLimit.
        parent.dialog.refreshTable(null, -1);
        // Focus goes back to the step table after reloading.
        parent.table.requestFocus();
    }
}
