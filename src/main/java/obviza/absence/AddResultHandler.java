/*
 * Receives the item returned by a BookingDialog opened for adding. If the panel has a formHandler,
 * it reloads the requestType dictionaries and passes the item to applyValue; otherwise it rebuilds
 * the filter, reloads the table and refocuses it.
 */
package obviza.absence;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultHandler implements ResultListener {
  final AddActionListener parent;
  AddResultHandler(AddActionListener parent) {this.parent=parent;}
  @Override
  public void onResult(Object newItem) {
    if (parent.panel.formHandler != null) {
      TableDispatcher.reloadDicts(AbsenceRequestPanel.requestType);
      parent.panel.formHandler.applyValue(newItem);
    } else {
      parent.panel.refreshFilter((DataRow)newItem);
      parent.table.requestFocus();
    }
  }
}
