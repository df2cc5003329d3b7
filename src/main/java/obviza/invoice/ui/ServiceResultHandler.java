package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Salutation;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Receives a picked row for the customer panel. A Salutation's text is selected or added in
 * salutationBox.
 */
class ServiceResultHandler implements ResultListener
{
    final CustomerPanel owner;

    ServiceResultHandler(CustomerPanel as)
    {
        owner = as;
    }

    private void handle(DataRow row)
    {
        if ((row instanceof Salutation))
        {
            Salutation salutation = (Salutation) row;
            CommonUtil.selectOrAddItem(salutation.getSalutation(), owner.salutationBox);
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
                    // Aktion
                }
                ;
            }
        }
    }
}
