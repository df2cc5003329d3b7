/*
 * Runs once the limit dialog reports a result. It reloads the list, passing -1 as the row limit,
 * then focuses the table again.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {

    final SettingsListener parent;

    SettingsCallback(SettingsListener parent){
        this.parent=parent;
    }

    @Override
    public void onResult(Object value) {

        parent.panel.loadPage(null,-1);

        parent.table.requestFocus();

    }

}
