/*
 * Opens a position dialog for a Service picked from the catalog, passing it as the first argument
 * of openPositionDialog on the panel behind the chooser. The panel's loaded flag is false while
 * handleResult runs and true afterwards. A null result does nothing, and non-Service rows are
 * reported through the panel's context.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Service;
import obviza.ui2.ResultListener;

class ServiceResultCallback implements ResultListener {
    final ItemSourceChooser owner;

    ServiceResultCallback(ItemSourceChooser owner) {
        this.owner = owner;
    }

    private void handleResult(DataRow drow) {
        if (drow instanceof Service) {
            Service item = (Service) drow;
            this.owner.owner.openPositionDialog(item, null, null);
        } else {
            String msgx = "CAST: " + drow.getClass().toString();
            owner.owner.context.showError(msgx);
        }
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object o1) {
        if (o1 != null) {
            if (o1 instanceof DataRow) {
                DataRow drow = (DataRow) o1;
                owner.owner.loaded = false;
                handleResult(drow);
                owner.owner.loaded = true;
            } else if (o1 instanceof java.util.List) {
                for (Object o2 : (List<?>) o1) {
                }
            }
        }
    }
}
