/*
 * Takes a lookup result for a TimeBalancePanel. A UserRecord row has its display name selected, or
 * added, in the panel's employeeBox, and the panel then runs handleAction(0). Any other DataRow
 * type is reported through the panel's context as a CAST error that names its class. A null result
 * is ignored.
 */
package obviza.booking.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class DetailResultHandler implements ResultListener
{
  final TimeBalancePanel owner;
  DetailResultHandler(TimeBalancePanel p){owner=p;}
    private void renderDetail(DataRow row)
    {
        if(row instanceof UserRecord)
        {
            UserRecord user = (UserRecord)row;
            CommonUtil.selectOrAddItem(user.getDisplayName(), owner.employeeBox);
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
            // loaded stays false for all of renderDetail, including the handleAction(0) call it
            // makes. It turns true only afterwards, so an exception inside renderDetail leaves it
            // false.
            owner.loaded = false;
            renderDetail(row);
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
