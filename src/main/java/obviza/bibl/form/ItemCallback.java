/*
 * Handles a selection dialog's result. A DictStatus row has its description selected in, or added
 * to, the panel's status combo box. Any other DataRow produces an error naming its class. A null
 * result is ignored.
 */
package obviza.bibl.form;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictStatus;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemCallback implements ResultListener {
    final LoanPanel panel;

    ItemCallback(LoanPanel loanPanel1) {
        this.panel = loanPanel1;
    }

    private void applyItem(DataRow item) {
        if (item instanceof DictStatus) {
            DictStatus status = (DictStatus) item;
            CommonUtil.selectOrAddItem(status.getDescription(), panel.statusCombo);
        } else {
            panel.context.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow item = (DataRow) result;
            // The panel's ready flag is cleared before applyItem and set true again afterwards,
            // even when applyItem only shows the class error.
            panel.ready = false;
            applyItem(item);
            panel.ready = true;
            return;
        }
        if (result instanceof List) {
            for (Object candidate : (List) result) {
            }
        }
    }
}
