package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {

    final EditActionListener2 listener;

    EditResultCallback(EditActionListener2 editactionlistener2) {
        listener = editactionlistener2;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.applyFilter((DataRow)result);
        listener.table.requestFocus();
    }
}
