/*
 * Turns a Service returned by a view into a new position by calling openPositionDialog on the
 * panel behind the chooser, with the article and discount arguments null.
 */
package obviza.editor;

import obviza.dictionary.Service;
import obviza.ui2.ResultListener;

class CatalogServiceCallback implements ResultListener {
    final ItemSourceChooser owner;

    CatalogServiceCallback(ItemSourceChooser owner) {
        this.owner = owner;
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object o) {
        // Null and any non-Service result are ignored, since instanceof is false for both.
        if (o instanceof Service) {
            Service svc = (Service) o;
            owner.owner.openPositionDialog(svc, null, null);
        }
    }
}
