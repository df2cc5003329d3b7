/*
 * Handles the result of the LimitDialog opened by SettingsListener2: it reloads the panel's table
 * and gives the table focus.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class SettingsCallback2 implements ResultListener {

    final SettingsListener2 parent;

    SettingsCallback2(SettingsListener2 owner) {
      this.parent = owner;
    }

    @Override
    public void onResult(Object input) {
      // Reloads with row limit -1.
      parent.panel.reloadTable(null, -1);
      parent.table.requestFocus();
    }
  }
