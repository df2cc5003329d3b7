/*
 * Callback given to the ArticleEditDialog that EditRowListener opens; it shows the resulting row
 * in the journal and returns focus to that table.
 */
package obviza.article;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final EditRowListener parent;

    EditCallback(EditRowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.owner.showRow((DataRow) result);
        parent.table.requestFocus();
    }
}
