package obviza.actions;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.LegalForm;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

// legal form Result Handler
class LegalFormEditCallback implements ResultListener {
    /**
     * Dialog whose legal form combo receives the picked entry. Its initialized flag is switched off
     * around each update.
     */
    final CustomerEditDialog controller;

    LegalFormEditCallback(CustomerEditDialog controller) {
        this.controller = controller;
    }

    private void handleItem(DataRow item) {
        if (item instanceof LegalForm) {
            CommonUtil.selectOrAddItem(((LegalForm) item).getName(), controller.legalFormBox);
        } else {
            // Any other DataRow type only produces an error naming its class.
            controller.app.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result changes nothing.
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow item = (DataRow) result;
            controller.initialized = false;
            handleItem(item);
            controller.initialized = true;
        } else if (result instanceof List) {
            for (Object element : (List<?>) result) {
                // list results are ignored
            }
        }
    }
}
