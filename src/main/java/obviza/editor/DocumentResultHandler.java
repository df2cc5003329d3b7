/*
 * Receives a lookup result and, when it is a single DocumentType row, passes it to the document
 * panel as the new document type. Any other row class produces an error dialog naming that class,
 * and a null result is ignored.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DocumentType;
import obviza.ui2.ResultListener;

class DocumentResultHandler implements ResultListener {
    final DocumentPanel panel;

    DocumentResultHandler(DocumentPanel panel) {
        this.panel = panel;
    }

    private void handleDocument(DataRow item) {
        if (item instanceof DocumentType) {
            DocumentType documentType = (DocumentType) item;
            panel.onDocumentTypeChanged(documentType);

        } else {
            panel.context.showError("CAST: " + item.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            if (result instanceof DataRow) {
                DataRow item = (DataRow) result;
                // loaded reads false only while handleDocument runs, and is set to true afterwards
                // whatever its value was before the result arrived.
                panel.loaded = false;
                handleDocument(item);
                panel.loaded = true;

            } else if (result instanceof List) {
                List<Object> list = (List<Object>) result;
                for (Object o : list) {
                }
            }
        }
    }
}
