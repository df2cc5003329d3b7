/*
 * Once the row editor reports back, reloads the panel's filtered table with the returned row,
 * gives focus back to the table and refreshes the document through the DocumentTabsPanel2 form.
 */
package obviza.editor;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {
    final EditRowListener owner;

    EditResultCallback(EditRowListener owner) {
        this.owner = owner;
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object drow1) {
        this.owner.owner.reloadFiltered((DataRow) drow1);
        owner.table.requestFocus();
        DocumentTabsPanel2 dtp02 = (DocumentTabsPanel2) this.owner.owner.form;
        dtp02.refreshDocument();
    }
}
