/*
 * Receives the result of the add dialog. With an EntryEditDialog handler set, it reloads the
 * dictionaries for LogoPanel.dictKey and passes the result to that handler. Otherwise it reloads
 * the panel with the current filter text and returns focus to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback2 implements ResultListener
{
    final AddListener2 listener;
    AddCallback2(final AddListener2 listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(final Object result) {
        if (this.listener.owner.handler != null) {
            TableDispatcher.reloadDicts(LogoPanel.dictKey);
            this.listener.owner.handler.applyValue(result);
        }
        else {
            this.listener.owner.applyFilter((DataRow)result);
            this.listener.table.requestFocus();
        }
    }
}
