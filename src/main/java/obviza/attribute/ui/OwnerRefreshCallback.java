/*
 * Result listener that ignores the delivered object and tells its PropertyDialog owner to reload
 * its table.
 */
package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class OwnerRefreshCallback implements ResultListener {

    final PropertyDialog owner;

    OwnerRefreshCallback(PropertyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        this.owner.reloadTable();
    }
}
