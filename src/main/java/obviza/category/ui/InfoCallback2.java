/*
 * Ignores the dialog result and reloads the rows with -1 as the row limit, keeping the current
 * filter clauses, then refocuses the table.
 */
package obviza.category.ui;

import obviza.ui2.ResultListener;

class InfoCallback2 implements ResultListener {

    final InfoActionListener parent;

    InfoCallback2(InfoActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
