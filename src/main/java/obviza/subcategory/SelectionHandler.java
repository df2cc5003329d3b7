/*
 * Receives the category chosen in the browse dialog that SubcategoryDialog.onBrowse opens and
 * selects its label in that dialog's category box.
 */
package obviza.subcategory;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.SupplierCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SelectionHandler implements ResultListener
{
    final SubcategoryDialog dialog;

    SelectionHandler(SubcategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    private void showItem(DataRow row)
    {
        // Only SupplierCategory rows carry a label to show; any other row type produces an error
        // naming its class and leaves the box unchanged.
        if (row instanceof SupplierCategory)
        {
            CommonUtil.selectOrAddItem(((SupplierCategory)row).getLabel(), dialog.categoryBox);
        } else
        {
            dialog.app.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object item)
    {
        if (item != null)
        {
            if (item instanceof DataRow)
            {
                DataRow df = (DataRow) item;
                // The flag is cleared while the box changes, so the dialog's display() reports
                // false until the selection is in place.
                dialog.initialized = false;
                showItem(df);
                dialog.initialized = true;
            } else if (item instanceof List)
            {
                List<?> list = (List<?>) item;
                for (Object element : list)
                {

                }
            }
        }
    }

}
