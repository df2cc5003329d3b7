package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Gets the publisher saved by the add dialog.
 */
class NewPublisherCallback implements ResultListener {
    final NewPublisherListener parent;

    NewPublisherCallback(NewPublisherListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // In picker mode the new publisher goes straight to the picker dialog.
        if (parent.panel.tableAdapter != null) {
            TableDispatcher.reloadDicts(PublisherPanel2.tableName);
            parent.panel.tableAdapter.applyValue(result);
            return;
        }
        parent.panel.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
