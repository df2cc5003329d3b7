/*
 * Ignores the dialog result, inserts a row through owner.insertRow(null, -1) and then returns
 * focus to the table.
 */
package obviza.ui.expense;

import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {

    final AddRowAction addAction;

    AddRowCallback(AddRowAction parent) {
        this.addAction = parent;
    }

    @Override
    public void onResult(Object result) {
        addAction.owner.insertRow(null, -1);
        addAction.table.requestFocus();
    }

}
