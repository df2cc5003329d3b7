package obviza.category.ui4;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.BiblItemCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class CategorySelectionCallback implements ResultListener {
    final SubcategoryDialog dialog;

    CategorySelectionCallback(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    private void showItem(DataRow item) {
        if (item instanceof BiblItemCategory) {

            BiblItemCategory bibl = (BiblItemCategory) item;
            CommonUtil.selectOrAddItem(bibl.getLabel(), dialog.categoryBox);

        } else {
            dialog.app.showError("CAST: " + item.getClass().toString());
        }
    }

    /**
     * Selects the picked category in the dialog's category combo box.
     * List results are not processed.
     *
     * @param obj the picked row, a list of rows, or {@code null}
     */
    @Override
    public void onResult(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof DataRow) {
            DataRow item = (DataRow) obj;
            dialog.ready = false;
            showItem(item);
            dialog.ready = true;
        } else if (obj instanceof List) {
            for (Object element : (List) obj) {
            }
        }
    }

}
