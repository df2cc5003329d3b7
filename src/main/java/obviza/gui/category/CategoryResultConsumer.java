/*
 * Writes a picked subcategory's value into a StringHolder. A TimeAccountSubcategory result stores
 * its getSubcategory value. Any other DataRow shows an error naming its class through the shared
 * AppState instance.
 */
package obviza.gui.category;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TimeAccountSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class CategoryResultConsumer implements ResultListener {

    final StringHolder target;

    CategoryResultConsumer(StringHolder target) {
        this.target = target;
    }

    private void handleItem(DataRow item) {
        if ((item instanceof TimeAccountSubcategory)) {
            TimeAccountSubcategory subcat = (TimeAccountSubcategory) item;
            target.set(subcat.getSubcategory());
        } else {
            // The message is CAST: followed by the row's class, so it names the type that arrived.
            String error = "CAST: " + item.getClass().toString();
            AppState.getInstance().showError(error);
        }
    }

    @Override
    public void onResult(Object value) {
        // A null result leaves the target unchanged.
        if (value == null) return;

        if (value instanceof DataRow) {
            handleItem((DataRow) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (Object element : list) {
            }
        }
    }
}
