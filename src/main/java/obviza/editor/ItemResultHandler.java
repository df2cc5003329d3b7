/*
 * Receives a lookup result and, when it is a single CoPaymentLimit row, applies it as the document
 * panel's payment term. Other row classes raise an error dialog naming the class, and a null
 * result is ignored.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CoPaymentLimit;
import obviza.ui2.ResultListener;

class ItemResultHandler implements ResultListener {
    final DocumentPanel panel;

    ItemResultHandler(DocumentPanel panel) {
        this.panel = panel;
    }

    private void handleItem(DataRow item) {
        if (item instanceof CoPaymentLimit) {
            CoPaymentLimit paymentLimit = (CoPaymentLimit) item;
            panel.applyPaymentTerm(paymentLimit);

        } else {
            panel.context.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow item = (DataRow) result;
                // loaded reads false only while handleItem runs and ends as true, whatever its
                // value was before the result arrived.
                panel.loaded = false;
                handleItem(item);
                panel.loaded = true;

            } else if (result instanceof List) {
                List<Object> list = (List<Object>) result;
                for (Object o : list) {
                }
            }
        }
    }
}
