/*
 * Reacts to the result of the dialog that AddItemListener opens for a new tax rate. With a picker
 * editor set on the panel, it reloads the dict_ustsatz dictionaries and hands the result to the
 * editor; otherwise it reloads the panel's table and returns focus to it.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddItemCallback implements ResultListener {

  AddItemListener owner;

  AddItemCallback(AddItemListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object pResult) {
    // editor is only set by TaxRatePanel.setDialog, so this branch runs only when the panel is
    // used as a picker.
    if (owner.target.editor != null) {
      // Dictionaries are reloaded before applyValue, so the editor already sees the new row in its
      // dictionary data when it receives the value.
      TableDispatcher.reloadDicts(TaxRatePanel.dictName);
      owner.target.editor.applyValue(pResult);
    } else {
      // The cast needs the dialog to deliver a DataRow or null; any other result type throws
      // ClassCastException here.
      owner.target.applyFilter((DataRow) pResult);
      owner.table.requestFocus();
    }
  }

}
