package obviza.customer.tasks;

import obviza.ui2.ResultListener;

/**
 * Whatever the result, reloads tasks with row limit -1 and refocuses the table.
 */
class NewCallback implements ResultListener {

    final NewActionListener owner;

    NewCallback(NewActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {

        owner.owner.refreshComments(null, -1);
        owner.table.requestFocus();
    }
}
