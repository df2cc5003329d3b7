/*
 * Discards the result it is given and calls reloadTable on the owning PropertyDialog, whatever
 * that result is.
 */
package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class OwnerReloadCallback implements ResultListener {

    final PropertyDialog owner;

    OwnerReloadCallback(PropertyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        this.owner.reloadTable();
    }
}
