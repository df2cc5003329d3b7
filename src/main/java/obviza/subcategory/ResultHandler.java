/*
 * Receives a result and, when it is a `SupplierSubcategory` row, writes its subcategory text into
 * the `StringHolder` given at construction.
 */
package obviza.subcategory;

import java.util.Iterator;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.SupplierSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

/** Passes the subcategory of a chosen entry on to a string holder. */
final class ResultHandler implements ResultListener {

    final StringHolder holder;

    ResultHandler(StringHolder holder) {
        this.holder = holder;
    }

    private void handleItem(DataRow r) {
        // Any other `DataRow` type is reported as an error naming its class, and the holder is
        // left unchanged.
        if (r instanceof SupplierSubcategory) {
            SupplierSubcategory hg = (SupplierSubcategory) r;
            holder.set(hg.getSubcategory());
        } else {
            AppState.getInstance().showError("CAST: " + r.getClass().toString());
        }
    }

    @Override
    public void onResult(Object r) {
        // A null result returns at once, leaving the holder unchanged.
        if (r == null) {
            return;
        }
        // A single row goes to `handleItem`; a `List` is walked element by element.
        if (r instanceof DataRow) {
            handleItem((DataRow) r);
        } else if (r instanceof List) {
            final Iterator it = ((List) r).iterator();
            while (it.hasNext()) {
                final Object next = it.next();
            }
        }
    } // onResult()
}
