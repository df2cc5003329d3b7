/*
 * Runs when the item limit dialog closes: reloads the person's items with limit -1, then refocuses
 * the opener's table.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class ItemLimitCallback implements ResultListener {
    final ItemInfoListener opener;

    ItemLimitCallback(ItemInfoListener opener) {
        this.opener = opener;
    }

    @Override
    public void onResult(Object value) {
        opener.panel.reloadItemPage(null, -1);
        opener.table.requestFocus();
    }
}
