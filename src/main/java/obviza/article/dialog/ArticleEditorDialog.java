package obviza.article.dialog;

import obviza.article.JournalController;
import obviza.core.AppState;
import obviza.table.popup.EntryEditDialog;

/**
 * The article journal in picker mode, shown inside an EntryEditDialog: the selected article is the
 * dialog's result. The setters are the names the picking dialogs call.
 */
public class ArticleEditorDialog extends JournalController {

    public ArticleEditorDialog(AppState appState) {
        super(appState);
    }

    public void setMode(int mode) {
        setSelectionMode(mode);
    }

    public void attach(EntryEditDialog dialog) {
        setHandler(dialog);
    }

    public void setEditorDialog(EntryEditDialog dialog) {
        setHandler(dialog);
    }

    public void setDialog(EntryEditDialog dialog) {
        setHandler(dialog);
    }

    public void setEntryDialog(EntryEditDialog dialog) {
        setHandler(dialog);
    }
}
