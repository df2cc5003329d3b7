package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class StatusSettingsCallback implements ResultListener {

    final StatusSettingsAction owner;

    StatusSettingsCallback(StatusSettingsAction owner) {
        this.owner = owner;
    }

    /**
     * The result itself is not read. The panel reloads with limit -1.
     */
    @Override
    public void onResult(Object result) {
        owner.panel.reloadTable(null, -1);
        owner.table.requestFocus();
    }
}
