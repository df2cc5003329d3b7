/*
 * Runs after the row-limit dialog closes and ignores its result. It reloads the panel with a limit
 * of -1 and the stored filter list, then gives focus back to the table.
 */
package obviza.exercise.strategy;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
    final SettingsListener parent;

    SettingsCallback(SettingsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.loadData(null, -1);
        parent.table.requestFocus();
    }
}
