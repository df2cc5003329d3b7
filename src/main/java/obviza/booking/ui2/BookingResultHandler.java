/*
 * Takes a lookup result for a TimeBalancePanel. A TimeAccount row has its description selected, or
 * added, in the panel's timeAccountBox, and the panel then runs handleAction(0). Any other DataRow
 * type is reported through the panel's context as a CAST error that names its class. A null result
 * is ignored.
 */
package obviza.booking.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class BookingResultHandler implements ResultListener
{
  final TimeBalancePanel owner;
  BookingResultHandler(TimeBalancePanel p){owner=p;}
    private void renderResult(DataRow row)
    {
        if(row instanceof TimeAccount)
        {
            TimeAccount account = (TimeAccount)row;
            CommonUtil.selectOrAddItem(account.getDescription(), owner.timeAccountBox);
            owner.handleAction(0);
        } else
        {
            owner.context.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result)
    {
        if(result==null)
            return;
        if(result instanceof DataRow)
        {
            DataRow row = (DataRow)result;
            // loaded stays false for all of renderResult, including the handleAction(0) call it
            // makes. It turns true only afterwards, so an exception inside renderResult leaves it
            // false.
            owner.loaded = false;
            renderResult(row);
            owner.loaded = true;
        } else
        if(result instanceof List)
        {
            List l = (List)result;
            Iterator iterator = l.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                // entries of a list result are skipped
                iterator.next();
            } while(true);
        }
    }
}
