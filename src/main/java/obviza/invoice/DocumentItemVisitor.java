package obviza.invoice;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DocumentType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Result listener that selects or adds a chosen DocumentType's name in the host dialog's
 * document-type combo.
 */
class DocumentItemVisitor implements ResultListener {
    final NewDocumentDialog host;

    DocumentItemVisitor(NewDocumentDialog newDocumentDialog) {
        this.host = newDocumentDialog;
    }

    private void dispatch(DataRow persistable) {
        if (persistable instanceof DocumentType) {
            CommonUtil.selectOrAddItem(((DocumentType) persistable).getName(), this.host.documentTypeCombo);
        } else {
            // Other DataRow types are not applied; their class name is reported through the
            // AppState singleton.
            AppState.getInstance().showError("CAST: " + persistable.getClass().toString());
        }
    }

    @Override
    public void onResult(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof DataRow) {
            DataRow persistable = (DataRow) obj;
            // host.initialized is false only while the combo changes; a null or non-DataRow
            // result leaves it as it was.
            this.host.initialized = false;
            dispatch(persistable);
            this.host.initialized = true;
            return;
        }
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
            }
        }
    }
}
