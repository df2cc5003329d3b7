/*
 * Reloads the panel with row count -1 and the current filters, ignoring the dialog's value, then
 * refocuses the table.
 */
package obviza.shelf.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
  final SettingsAction settingsAction;

  SettingsCallback(SettingsAction settingsAction) {
    this.settingsAction = settingsAction;
  }

  @Override
  public void onResult(Object anInt) {
    settingsAction.panel.loadData(null, -1);
    settingsAction.table.requestFocus();
  }
}
