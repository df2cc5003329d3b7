/*
 * Applies a DiscountRecord returned by a view to the owning ProductEditorDialog. onResult acts
 * only on a non-null DataRow and passes it to handleResult, which calls the owner's loadDiscount
 * for a DiscountRecord.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DiscountRecord;
import obviza.ui2.ResultListener;

class DialogDiscountCallback implements ResultListener {
    final ProductEditorDialog owner;

    DialogDiscountCallback(ProductEditorDialog owner) {
        this.owner = owner;
    }

    /**
     * Any other row class loads nothing and is shown through the owner's session as "CAST: " plus
     * its runtime class.
     */
    private void handleResult(DataRow drow) {
        if (drow instanceof DiscountRecord) {
            DiscountRecord rec = (DiscountRecord) drow;
            this.owner.loadDiscount(rec);
        } else {
            String msgx = "CAST: " + drow.getClass().toString();
            this.owner.session.showError(msgx);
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
                // ready is false while the discount is applied and always true afterwards, whatever
                // it was before.
                owner.ready = false;
                handleResult(drow);
                owner.ready = true;
            } else if (o1 instanceof java.util.List) {
                for (Object o2 : (List<?>) o1) {
                }
            }
        }
    }
}
