/*
 * Reloads the owning listener's panel with no filter row and limit -1, then moves focus back to
 * its table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class ShowInfoCallback implements ResultListener {
    final ShowInfoListener parent;

    ShowInfoCallback(ShowInfoListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        parent.panel.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
