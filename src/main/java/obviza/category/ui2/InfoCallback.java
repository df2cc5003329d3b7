/*
 * After the limit dialog answers, reloads the table with limit -1 and the current filters, then
 * gives the table focus again.
 */
package obviza.category.ui2;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener {
    final InfoButtonListener parent;
    
    InfoCallback(InfoButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.reloadRows(null, -1);
        parent.table.requestFocus();
    }
}
