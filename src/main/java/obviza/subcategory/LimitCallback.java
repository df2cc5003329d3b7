package obviza.subcategory;

import obviza.ui2.ResultListener;

class LimitCallback implements ResultListener
{
    final InfoActionListener parent;

    LimitCallback(InfoActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object input)
    {
        // Reloads with -1 rather than rowLimit, then refocuses the table.
        parent.owner.load(null, -1);
        parent.table.requestFocus();
    }
}
