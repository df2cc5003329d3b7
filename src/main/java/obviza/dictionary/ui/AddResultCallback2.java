/*
 * When the add dialog reports a result, reloads the owning panel's rows with no row and limit -1
 * and refocuses its table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class AddResultCallback2 implements ResultListener {

    final AddRowListener parent;

    AddResultCallback2(AddRowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.reloadRows(null, -1);
        parent.table.requestFocus();
    }
}
