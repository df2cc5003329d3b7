/*
 * On a dialog result, reloads the opener's owner with no row and limit -1, then returns focus to
 * its table.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class DialogCloseCallback implements ResultListener {
    final FolderDialogOpener parent;

    DialogCloseCallback(final FolderDialogOpener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final Object result) {
        this.parent.owner.reload(null, -1);
        this.parent.table.requestFocus();
    }
}
