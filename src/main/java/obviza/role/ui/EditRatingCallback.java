/*
 * Handles the BookCoverDialog result from EditRatingListener: the edited row goes to RatingPanel's
 * applyFilter, then the table regains focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRatingCallback implements ResultListener {
    final EditRatingListener action;

    EditRatingCallback(EditRatingListener action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        action.owner.applyFilter((DataRow) result);
        action.table.requestFocus();
    }
}
