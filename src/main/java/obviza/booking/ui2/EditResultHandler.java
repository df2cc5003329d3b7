/*
 * When the edit dialog reports a row, rebuilds the panel's filter from its field text, reloads the
 * rows and gives focus back to the table.
 */
package obviza.booking.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener
{
  final EditActionListener2 action;
  EditResultHandler(EditActionListener2 e){action=e;}
    @Override
    public void onResult(Object obj)
    {
        action.owner.applyFilter((DataRow)obj);
        action.table.requestFocus();
    }
}
