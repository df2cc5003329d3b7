/*
 * Receives the row saved in the edit dialog, refilters VacationQuotaPanel's table and returns
 * focus to it.
 */
package obviza.absence.approval;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

    final EditListener l;

    EditCallback(EditListener l) {this.l = l;}

    @Override
    public void onResult(Object result) {
        l.panel.applyFilters((DataRow) result);
        l.table.requestFocus();
    }
}
