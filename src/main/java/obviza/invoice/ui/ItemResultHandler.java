package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

/**
 * Receives a picked row for the customer panel and sets it as the customer when it is a
 * CustomerRecord.
 */
class ItemResultHandler implements ResultListener
{
    final CustomerPanel owner;

    ItemResultHandler(CustomerPanel as)
    {
        owner = as;
    }

    private void handle(DataRow row)
    {
        if ((row instanceof CustomerRecord))
        {
            CustomerRecord custom = (CustomerRecord) row;
            owner.loadEntity(custom);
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
                // initialized is false while the customer is set and always true afterwards. If
                // handle throws, it stays false.
                owner.initialized = false;
                handle(r);
                owner.initialized = true;
            }
            else if (obj instanceof List<?>)
            {
                for (Object o : (List<?>) obj)
                {
                    // Actions for listobjects
                }
                ;
            }
        }
    }
}
