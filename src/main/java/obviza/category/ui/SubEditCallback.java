/*
 * Receives the DataRow from an edit dialog opened by SubEditListener, rebuilds SubcategoryPanel's
 * filter clauses through reloadWithFilter and refocuses the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SubEditCallback implements ResultListener {
    final SubEditListener listener;

    SubEditCallback(SubEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object single) {
        listener.owner.reloadWithFilter((DataRow) single);
        listener.table.requestFocus();
    }
}
