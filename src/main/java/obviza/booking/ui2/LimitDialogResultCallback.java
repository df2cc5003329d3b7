package obviza.booking.ui2;

import obviza.ui2.ResultListener;

class LimitDialogResultCallback implements ResultListener
{
  final LimitDialogActionListener action;
  LimitDialogResultCallback(LimitDialogActionListener l){action=l;}
    @Override
    public void onResult(Object obj)
    {
        // Reloads with limit -1 and the last applied filters, not with rowLimit.
        action.owner.reloadRows(null, -1);
        action.table.requestFocus();
    }
}
