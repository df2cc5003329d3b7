/*
 * Whatever result arrives, calls loadPage(null, -1) on the panel behind the listener and then
 * returns focus to its table.
 */
package obviza.editor;

import obviza.ui2.ResultListener;

class DialogClosedCallback implements ResultListener {
    final OpenDialogListener owner;

    DialogClosedCallback(OpenDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object result) {
        owner.owner.loadPage(null, -1);
        owner.table.requestFocus();
    }
}
