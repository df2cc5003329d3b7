package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditPersonCallback implements ResultListener {
    final EditPersonListener owner;

    EditPersonCallback(EditPersonListener outer) {
        this.owner = outer;
    }

    /**
     * Re-runs the person filter after the dialog returns and gives focus back to the table.
     */
    @Override
    public void onResult(Object result) {
        this.owner.panel.applyFilter((DataRow) result);
        this.owner.table.requestFocus();
    }
}
