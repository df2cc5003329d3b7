/*
 * When the limit dialog reports a result, reloads the InvoicePanel rows with a limit of -1 and
 * refocuses its table.
 */
package obviza.customer.panel;

import obviza.ui2.ResultListener;

class SettingsDoneCallback implements ResultListener {
  SettingsDoneCallback(SettingsListener settingsListener) {
    listener = settingsListener;
  }

  @Override
  public void onResult(Object o) {
    listener.owner.reloadRows(null, -1);
    listener.table.requestFocus();
  }

  final SettingsListener listener;
}
