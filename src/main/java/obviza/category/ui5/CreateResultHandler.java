/*
 * Answers the LimitDialog by reloading the owner's list through refreshData with null and -1,
 * whatever value arrives, then refocusing the table.
 */
package obviza.category.ui5;

import obviza.ui2.ResultListener;

class CreateResultHandler implements ResultListener {

    final CreateListener owner;

    CreateResultHandler(CreateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object created) {
        owner.owner.refreshData(null, -1);
        owner.table.requestFocus();
    }
}
