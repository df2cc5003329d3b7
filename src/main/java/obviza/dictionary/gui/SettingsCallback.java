package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener{

final SettingsListener listener;

SettingsCallback(SettingsListener l){
	listener = l;
}

@Override
public void onResult(Object response) {
    // -1 equals rowLimit: reload with the current filter and no row limit.
    listener.owner.loadRows(null,-1);
    listener.table.requestFocus();
}

}
