/*
 * Opens a position dialog on the panel behind the chooser for a DiscountRecord picked in a view,
 * passing it as the third argument of openPositionDialog. The panel's loaded flag is false while
 * handleResult runs and true afterwards. Null results do nothing, and other row classes are
 * reported through the panel's context.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DiscountRecord;
import obviza.ui2.ResultListener;

class DiscountCallback implements ResultListener {
    final ItemSourceChooser owner;

    DiscountCallback(ItemSourceChooser owner) {
        this.owner = owner;
    }

    private void handleResult(DataRow drow) {
        if (drow instanceof DiscountRecord) {
            DiscountRecord item = (DiscountRecord) drow;
            this.owner.owner.openPositionDialog(null, null, item);
        } else {
            String msgx = "CAST: " + drow.getClass().toString();
            owner.owner.context.showError(msgx);
        }
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow drow = (DataRow) result;
                owner.owner.loaded = false;
                handleResult(drow);
                owner.owner.loaded = true;
            } else if (result instanceof java.util.List) {
                for (Object o1 : (List<?>) result) {
                }
            }
        }
    }
}
