package obviza.role.ui;

import obviza.ui2.ResultListener;

/**
 * Wird von <code>InfoActionListener</code> benutzt um nach dem
 * <em>LimitDialog</em> die Eintraege neu zu laden.
 *
 */
class InfoCallback
    implements ResultListener
{
    final InfoActionListener parent;

    InfoCallback(InfoActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result)
    {
        // -1 equals FilmStudioPanel.rowLimit; the reload keeps the current filter list.
        parent.panel.loadEntries(null, -1);

        parent.table.requestFocus();
    }
}
