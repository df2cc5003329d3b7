package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Region;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Receives a picked row for the customer panel. A Region's name is selected or added in regionBox.
 */
class PriceResultHandler implements ResultListener
{
    final CustomerPanel owner;

    PriceResultHandler(CustomerPanel as)
    {
        owner = as;
    }

    private void handle(DataRow row)
    {
        if ((row instanceof Region))
        {
            Region region = (Region) row;
            CommonUtil.selectOrAddItem(region.getName(), owner.regionBox);
        }
        else
        {
            // Any other row type is not applied and is reported with its class name.
            owner.app.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object obj)
    {
        if (obj != null)
        {
            if (obj instanceof DataRow)
            {
                DataRow r = (DataRow) obj;
                // initialized is false while the box changes and always true afterwards. If handle
                // throws, it stays false.
                owner.initialized = false;
                handle(r);
                owner.initialized = true;
            }
            else if (obj instanceof List<?>)
            {
                for (Object o : (List<?>) obj)
                {
                    // Actions if List returns
                }
                ;
            }
        }
    }
}
