/*
 * Receives the row picked in the category list that ComboBoxFiller.askText opens and stores its
 * label in the shared StringHolder, which askText reads after the dialog's display call.
 */
package obviza.subcategory;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.SupplierCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class ResultCollector implements ResultListener
{
    final StringHolder result;

    ResultCollector(StringHolder result)
    {
        this.result = result;
    }

    // Ich verwende dieses in ComboBoxFiller.

    private void storeItem(DataRow row)
    {
        // Only SupplierCategory rows yield a label; any other row type leaves the holder untouched
        // and shows an error naming the row's class.
        if (row instanceof SupplierCategory)
        {
            result.set(((SupplierCategory) row).getLabel());
        } else
        {
            AppState.getInstance().showError("CAST: " + row.getClass().toString());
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
                storeItem(df);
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
