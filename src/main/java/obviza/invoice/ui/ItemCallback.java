package obviza.invoice.ui;

import obviza.dictionary.CustomerRecord;
import obviza.ui2.ResultListener;

/**
 * Sets the customer directly from the result, without the type or null checks the other handlers
 * make.
 */
class ItemCallback implements ResultListener
{
    final CustomerPanel owner;

    ItemCallback(CustomerPanel as)
    {
        owner = as;
    }

    @Override
    public void onResult(Object obj)
    {
        // A result that is not a CustomerRecord throws ClassCastException. A null result is passed
        // on as is.
        CustomerRecord customer = (CustomerRecord) obj;
        owner.loadEntity(customer);
    }

}
