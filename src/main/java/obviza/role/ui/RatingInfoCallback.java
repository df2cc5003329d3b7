/*
 * Any LimitDialog result reloads RatingPanel with no target row and a limit of -1, then refocuses
 * the table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class RatingInfoCallback implements ResultListener {
    final RatingInfoListener action;

    RatingInfoCallback(RatingInfoListener action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        action.owner.loadRows(null, -1);
        action.table.requestFocus();
    }
}
