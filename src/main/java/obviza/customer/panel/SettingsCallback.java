package obviza.customer.panel;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
    
    // dependencies
    final SettingsListener2 parent;
    
    SettingsCallback(SettingsListener2 parent) {
        this.parent = parent;
    }
    
    @Override
    public void onResult(Object result) {
        // reload table without row limit and move focus back
        parent.panel.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
