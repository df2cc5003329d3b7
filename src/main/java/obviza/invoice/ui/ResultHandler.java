package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CashAccount;
import obviza.ui2.ResultListener;

/**
 * Receives a picked row for the invoice settings panel and applies it when it is a CashAccount.
 */
class ResultHandler implements ResultListener
{
    final InvoiceSettingsPanel owner;

    ResultHandler(InvoiceSettingsPanel as)
    {
        owner = as;
    }

    private void handleAction(DataRow row)
    {
        if (row instanceof CashAccount)
        {
            CashAccount account = (CashAccount) row;
            owner.setAccount(account);
        }
        else
        {
            // Any other row type is not applied and is reported with its class name.
            owner.context.showError("CAST: " + row.getClass().toString());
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
                // updating is false while the account is set and always true afterwards, whatever
                // it was before. If handleAction throws, it stays false.
                owner.updating = false;
                handleAction(r);
                owner.updating = true;
            }
            else if (obj instanceof List<?>)
            {
                for (Object o : (List<?>) obj)
                {
                    // Aktionen, wenn Liste zurückkommt
                }
                ;
            }
        }
    }
}
