/*
 * Result listener passed to the ArticleDialog opened by EditSelectedRowListener. It reloads the
 * table data with the returned DataRow, focuses that listener's JTable, then calls saveAndReload.
 */
package obviza.article.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {
    final EditSelectedRowListener listener;

    EditResultCallback(EditSelectedRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        DataRow row = (DataRow) result;
        this.listener.dialog.loadTableData(row);
        this.listener.table.requestFocus();
        this.listener.dialog.saveAndReload();
    }
}
