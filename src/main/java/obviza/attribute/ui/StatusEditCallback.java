package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class StatusEditCallback implements ResultListener {

    final StatusEditAction owner;

    StatusEditCallback(StatusEditAction owner) {
        this.owner = owner;
    }

    /**
     * Refilters the panel with the row returned by the dialog, then puts focus back on the table.
     */
    @Override
    public void onResult(Object result) {
        owner.panel.applyFilter((DataRow) result);
        owner.table.requestFocus();
    }
}
