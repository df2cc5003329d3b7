/*
 * When the limit dialog reports a result, reloads the panel's positions under the current
 * conditions with limit -1, then refocuses the table.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;

class ItemAddedCallback implements ResultListener {
    final AddItemAction parent;

    ItemAddedCallback(AddItemAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        parent.panel.loadPage(null, -1);
        parent.table.requestFocus();
    }
}
