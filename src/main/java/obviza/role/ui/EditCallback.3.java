package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

    final EditListener listener;

    EditCallback(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object callbackData) {
        listener.panel.applyFilter((DataRow) callbackData);
        listener.table.requestFocus();
    }
}
