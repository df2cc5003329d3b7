/*
 * Ignores the result object it receives: reloads the panel's rows with limit -1, then gives focus
 * back to the table.
 */
package obviza.category.ui;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener
{
    final InfoListener parent;
    
    InfoCallback(final InfoListener to) {
        this.parent = to;
    }
    
    @Override
    public void onResult(final Object o) {
        this.parent.panel.loadRows(null, -1);
        this.parent.table.requestFocus();
    }
}
