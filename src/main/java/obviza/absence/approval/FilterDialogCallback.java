package obviza.absence.approval;

import obviza.ui2.ResultListener;

class FilterDialogCallback implements ResultListener
{
    final OpenFilterListener parent;

    FilterDialogCallback(OpenFilterListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result)
    {
        // Reloads with a row limit of -1 whatever the dialog returns, then gives focus back to the
        // table.
        parent.panel.reloadPage(null, -1);
        parent.table.requestFocus();
    }
}
