/*
 * After the limit dialog returns, reloads the table's stored conditions with limit -1, the
 * rowLimit start value, and gives the table focus again.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class SettingsClosedCallback implements ResultListener {

    final SettingsOpenListener listener;

    SettingsClosedCallback(SettingsOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.reloadTable(null, -1);
        listener.table.requestFocus();
    }
}
