/*
 * After the add dialog reports a result, reloads the owning panel with row limit -1 and refocuses
 * its table.
 */
package obviza.category.ui5;

import obviza.ui2.ResultListener;

class AddDoneCallback implements ResultListener {

    final AddAction addAction;

    AddDoneCallback(AddAction addAction) {
        this.addAction = addAction;
    }

    @Override
    public void onResult(Object value) {
        addAction.owner.refresh(null, -1);
        addAction.table.requestFocus();
    }
}
