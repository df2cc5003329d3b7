/*
 * Casts the dialog's result to DataRow for TicketCommentPanel.handleRecord, then returns focus to
 * the table.
 */
package obviza.customer.tasks;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class OpenCallback implements ResultListener {

    final OpenActionListener owner;

    OpenCallback(OpenActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {

        DataRow ticket = (DataRow) result;
        TicketCommentPanel.handleRecord(owner.owner, ticket);
        owner.table.requestFocus();
    }
}
