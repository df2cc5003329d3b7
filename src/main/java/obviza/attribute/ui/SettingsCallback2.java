/*
 * Receives the limit dialog's result, reloads the PriorityPanel with a limit of -1 and refocuses
 * the table. The result value itself is not read.
 */
package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class SettingsCallback2 implements ResultListener {

    final SettingsAction2 owner;

    SettingsCallback2(SettingsAction2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.panel.reload(null, -1);
        owner.table.requestFocus();
    }
}
