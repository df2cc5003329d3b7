/*
 * Receives the record saved from the add dialog. When the panel works for an EntryEditDialog, the
 * dictionaries for dictFormat are reloaded before the value is handed to it. Otherwise the list is
 * refiltered and the table gets focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultHandler implements ResultListener {
  final AddButtonListener listener;

  AddResultHandler(AddButtonListener aThis) {
    listener = aThis;
  }

  @Override
  public void onResult(Object value) {
    if (listener.dictionaryPanel.callback != null) {
      TableDispatcher.reloadDicts(DictionaryPanel.dictFormat);
      listener.dictionaryPanel.callback.applyValue(value);
    } else {
      listener.dictionaryPanel.applyFilter((DataRow) value);
      listener.table.requestFocus();
    }
  }
}
