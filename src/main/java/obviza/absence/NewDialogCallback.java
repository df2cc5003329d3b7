package obviza.absence;

import obviza.ui2.ResultListener;

/**
 * Once the limit dialog reports, reloads quota rows with a null row and a limit of -1, then
 * refocuses the table.
 */
class NewDialogCallback implements ResultListener {
    final NewButtonListener listener;

    NewDialogCallback(NewButtonListener listener) {
        this.listener = listener;
    }

    @Override
	public void onResult(Object result) {
        this.listener.panel.loadRows(null, -1);
        this.listener.table.requestFocus();
    }
}
