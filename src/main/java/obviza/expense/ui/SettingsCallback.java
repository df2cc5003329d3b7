package obviza.expense.ui;

import obviza.ui2.ResultListener;

/**
 * The limit the dialog returns is not read here, and the reload uses -1 as its limit argument.
 */
class SettingsCallback
implements ResultListener {
    final SettingsActionListener action;

    SettingsCallback(SettingsActionListener action){
        this.action = action;
    }

    @Override
    public void onResult(Object limit){
    // Aktualisiere die Tabelle, wenn man im LimitDialog "OK" gedrückt hat.
      action.panel.reload(null, -1);
      // Focus goes back to the table after the reload.
      action.table.requestFocus();
   }

}
