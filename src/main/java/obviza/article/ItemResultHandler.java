/*
 * Result callback for an ArticlePanel. A non-null DataRow that is an ArticleStatus has its status
 * passed with the panel's statusCombo to CommonUtil.selectOrAddItem. Any other row type makes the
 * panel's context show a "CAST:" error naming the class, and a null result is ignored.
 */
package obviza.article;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ArticleStatus;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemResultHandler implements ResultListener {
    final ArticlePanel owner;

    ItemResultHandler(ArticlePanel owner) {
        this.owner = owner;
    }

    private void applyResult(DataRow record) {
        if (record instanceof ArticleStatus) {
            CommonUtil.selectOrAddItem(((ArticleStatus) record).getStatus(), owner.statusCombo);
        } else {
            owner.context.showError("CAST: " + record.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                final DataRow record = (DataRow) result;

                // ready is false only while the combo is updated and ends true whatever it held
                // before; if applyResult throws, it stays false.
                owner.ready = false;
                applyResult(record);
                owner.ready = true;
            } else if (result instanceof List<?>) {
                for (Object entry : (List<?>) result) {
                }
            }
        }
    }
}
