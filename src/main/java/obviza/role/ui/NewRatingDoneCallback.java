/*
 * Ignores the result, reloads the owning listener's panel through refresh with a null row and
 * limit -1, and gives focus back to its table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class NewRatingDoneCallback implements ResultListener {
    final NewRatingListener listener;

    NewRatingDoneCallback(NewRatingListener ratingListener) {
        this.listener = ratingListener;
    }

    @Override
    public void onResult(Object result) {
        this.listener.panel.refresh(null, -1);
        this.listener.table.requestFocus();
    }
}
