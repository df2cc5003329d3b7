/*
 * Reloads the quota panel with a null row and a limit of -1 once the limit dialog reports a
 * result, then refocuses the table.
 */
package obviza.absence.approval;

import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {
    final OpenDialogListener parent;

    DialogCallback(OpenDialogListener listener) {
        this.parent = listener;
    }

    @Override // obviza.ui2.ResultListener
    public void onResult(Object result) {
        this.parent.panel.reloadPage(null, -1);
        this.parent.table.requestFocus();
    }
}
