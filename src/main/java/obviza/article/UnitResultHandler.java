/*
 * Callback for the unit picker opened by ArticleEditPanel.showPicker. A non-null DataRow that is
 * an ArticleUnit has its unit passed with the panel's unitCombo to CommonUtil.selectOrAddItem. Any
 * other row type makes the panel's context show a "CAST:" error naming the class, and a null
 * result is ignored.
 */
package obviza.article;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ArticleUnit;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class UnitResultHandler implements ResultListener {
    final ArticleEditPanel owner;

    UnitResultHandler(ArticleEditPanel owner) {
        this.owner = owner;
    }

    private void applyResult(DataRow record) {
        if (record instanceof ArticleUnit) {
            CommonUtil.selectOrAddItem(((ArticleUnit)record).getUnit(), owner.unitCombo);
        } else {
            owner.context.showError("CAST: " + record.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                final DataRow record = (DataRow) result;

                // suppressEvents is false only during the update and is then set back to true, the
                // value the constructor leaves it at.
                owner.suppressEvents = false;
                applyResult(record);
                owner.suppressEvents = true;
            } else if (result instanceof List<?>) {
                for (Object entry : (List<?>) result) {
                }
            }
        }
    }
}
