package obviza.subcategory;

import obviza.ui2.ResultListener;

class TableSettingsCallback implements ResultListener
{
    final TableSettingsActionListener parent;

    TableSettingsCallback(TableSettingsActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value)
    {
        // Reloads with -1 rather than rowLimit, then returns focus to the table.
        parent.owner.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
