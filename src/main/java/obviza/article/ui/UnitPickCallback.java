/*
 * Takes the unit chosen in a picker dialog and puts its unit text into the ArticleDialog's unit
 * box through CommonUtil.selectOrAddItem. A row of any other type only shows an error naming its
 * class. A null result or a list result changes nothing.
 */
package obviza.article.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ArticleUnit;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class UnitPickCallback implements ResultListener {
    final ArticleDialog dialog;
    UnitPickCallback(ArticleDialog dialog) { this.dialog=dialog; }
    private void showItem(DataRow item) {
        if (item instanceof ArticleUnit) {
            // The unit string from the chosen ArticleUnit is passed as is, without formatting.
            CommonUtil.selectOrAddItem(((ArticleUnit) item).getUnit(), dialog.unitBox);
        } else dialog.app.showError("CAST: " + item.getClass().toString());
    }
    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow item = (DataRow) result;
                // initialized stays false only while showItem updates the box and is set back to
                // true after it.
                dialog.initialized = false;
                showItem(item);
                dialog.initialized = true;
            } else if (result instanceof List) {
                // List results are iterated with an empty loop body, so they leave the box as it
                // is.
                for (Object entry : (List) result) {
                }
            }
        }
    }
}
