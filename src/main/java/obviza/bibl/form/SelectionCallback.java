/*
 * Once the limit dialog returns, reloads the panel's rows with limit -1, ignoring the result
 * value, then refocuses the table.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class SelectionCallback implements ResultListener {
    final OpenSelectionActionListener listener;

    SelectionCallback(OpenSelectionActionListener actionListener1) {
        this.listener = actionListener1;
    }

    @Override
    public void onResult(Object dialogResult) {
        listener.panel.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
