/*
 * Receives the row picked in the category chooser opened by SubcategoryDialog.onChooseFolder and
 * selects that category's label in the dialog's category box, reading and writing the dialog's
 * package-level members directly.
 */
package obviza.category.ui6;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ServiceCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class CategorySelectionHandler implements ResultListener {
    final SubcategoryDialog dialog;

    CategorySelectionHandler(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    private void selectItem(DataRow param) {
        if (param instanceof ServiceCategory) {
            ServiceCategory item = (ServiceCategory) param;
            CommonUtil.selectOrAddItem(item.getLabel(), dialog.categoryBox);
        } else {
            // A row of any other type changes nothing in the box and shows an error naming the
            // row's class.
            dialog.session.showError("CAST: " + param.getClass().toString());
        }
    }

    @Override
    public void onResult(Object param) {
        if (param != null) {
            if (param instanceof DataRow) {
                DataRow item = (DataRow) param;
                // initialized is false while the selection is applied and true again afterwards,
                // so the dialog's display() reports false during this step.
                dialog.initialized = false;
                selectItem(item);
                dialog.initialized = true;
            } else if (param instanceof List) {
                // Multiple selections are not handled
                for (Object item : (List) param) {
                }
            }
        }
    }
}
