/*
 * Takes the chooser dialog's result for a DocumentTextPanel: a template row is shown through the
 * panel's showBlock, and any other row is reported as an error naming its class.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TextTemplate;
import obviza.ui2.ResultListener;

// ResultListener for the template selection dialog
class ResultHandler implements ResultListener {

    final DocumentTextPanel owner;

    ResultHandler(DocumentTextPanel panel) {
        this.owner = panel;
    }

    private void handleItem(DataRow result) {
        if (result instanceof TextTemplate) {
            TextTemplate t = (TextTemplate) result;
            owner.showBlock(t);
        } else {
            // Only reached for non-null rows, because onResult returns early on null.
            owner.context.showError("CAST: " + result.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // showBlock raises the flag itself after selecting the combo entry, so this lowering
            // lasts only up to that point; the flag ends true either way.
            owner.suppressEvents = false;
            handleItem(row);
            owner.suppressEvents = true;
        } else if (result instanceof List) {
            List list = (List) result;
            for (Object obj : list) {
            }
        }
    }

}
