/*
 * Receives the entry saved by the add dialog. When the panel has an edit handler, the dictionary
 * is reloaded and the entry passed to that handler. Otherwise the panel's table is reloaded and
 * focused again.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {

    final AddRowAction owner;

    AddRowCallback(AddRowAction owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (owner.panel.handler != null) {
            TableDispatcher.reloadDicts(ItemPanel.dictName);
            owner.panel.handler.applyValue(result);
        } else {
            owner.panel.reloadWith((DataRow) result);
            owner.table.requestFocus();
        }
    }
}
