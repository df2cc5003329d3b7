package obviza.gui.category;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {

    final SettingsListener listener;
    SettingsCallback(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // Reloads with -1 instead of rowLimit; the dialog result is not read.
        listener.panel.load(null, -1);
        listener.table.requestFocus();
    }
}
