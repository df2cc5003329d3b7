/*
 * Takes a lookup result for the comment panel's editor field, storing a UserRecord's index in
 * creatorId and its display name in editorField.
 */
package obviza.customer.tasks;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;

class LabelLoadListener implements ResultListener {

    final TicketCommentPanel owner;

    LabelLoadListener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    private void applyLabel(DataRow busi) {

        if (busi instanceof UserRecord) {

            UserRecord user = (UserRecord) busi;
            owner.creatorId = user.getIndex();
            owner.editorField.setText(user.getDisplayName());
        } else {

            // Any other DataRow type shows a "CAST:" error naming its class and changes no field.
            owner.appContext.showError("CAST: " + busi.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {

        // Null results and results that are neither DataRow nor List are ignored.
        if (result != null) {
            if (result instanceof DataRow) {

                DataRow busi = (DataRow) result;

                // The ready flag is false only while the label is set and true afterwards.
                owner.ready = false;

                applyLabel(busi);

                owner.ready = true;

            } else if (result instanceof List) {

                for (Object item : (List) result) {

                }
            }
        }
    }
}
