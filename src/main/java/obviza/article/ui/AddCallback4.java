/*
 * Receives the row returned by the add dialog. In editor-callback mode it reloads the service
 * dictionary and passes the row to the callback; otherwise it re-applies the list filter and gives
 * focus back to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback4 implements ResultListener {
    final AddActionListener2 owner;
    AddCallback4(AddActionListener2 owner) { this.owner=owner; }
    @Override
    public void onResult(final Object data) {
        if (owner.panel.callback != null) {
            TableDispatcher.reloadDicts(ServiceEditorDialog.dictionaryName);
            owner.panel.callback.applyValue(data);
        } else {
            owner.panel.applyFilter((DataRow) data);
            owner.table.requestFocus();
        }
    }
}
