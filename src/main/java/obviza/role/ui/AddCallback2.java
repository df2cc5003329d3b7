/*
 * Takes the row returned by the add dialog. If the panel has a chooser, the format dictionaries
 * are reloaded and the row is passed to the chooser; otherwise the list is refiltered and the
 * table gets focus.
 */
package obviza.role.ui;

import obviza.dict.TableDispatcher;
import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddCallback2 implements ResultListener {
    final AddListener2 owner;
    AddCallback2(AddListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        if (owner.panel.chooser != null) {
            TableDispatcher.reloadDicts(EntryListPanel.dictFormat);
            owner.panel.chooser.applyValue(o);
        } else {
            owner.panel.applyFilter((DataRow) o);
            owner.table.requestFocus();
        }
    }
}
