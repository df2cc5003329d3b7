/*
 * After LimitDialog returns, reloads the panel's rows with -1 as the limit instead of rowLimit,
 * then refocuses the table.
 */
package obviza.shelf.ui;

import obviza.ui2.ResultListener;

class SettingsResultHandler implements ResultListener {

    SettingsActionListener owner;

    SettingsResultHandler(SettingsActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.panel.loadRows(null, -1);
        owner.table.requestFocus();
    }
}
