package obviza.article.detail;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Re-applies the filter after the stock correction dialog returns.
 */
class EditResultCallback implements ResultListener {

    final EditActionListener owner;

    EditResultCallback(EditActionListener owner) { this.owner = owner; }

    @Override
    public void onResult(Object o) {
        owner.owner.applyFilter((DataRow) o); owner.table.requestFocus() ;
    }
}
