/*
 * Runs when the LimitDialog opened by AddDialogListener returns. It ignores the value, reloads the
 * panel with max -1 and gives focus back to the table.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class LimitCallback
    implements ResultListener
{
    final AddDialogListener opener;

    @Override
    public void onResult(Object value)
    {
        opener.panel.reload(null, -1);
        opener.tab.requestFocus();
    }

	LimitCallback(AddDialogListener adddialoglistener) {
        super();
        opener = adddialoglistener;
    }
}
