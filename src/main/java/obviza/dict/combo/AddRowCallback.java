/*
 * Reacts to a finished add by reloading the owner panel's page with loadPage(null, -1) and
 * returning focus to the table. The result object itself is ignored.
 */
package obviza.dict.combo;

import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {
    final AddRowAction action;

    AddRowCallback(AddRowAction action) {
        this.action = action;
    }

    @Override
    public void onResult(Object obj) {
        action.owner.loadPage(null, -1);
        action.table.requestFocus();
    }
}
