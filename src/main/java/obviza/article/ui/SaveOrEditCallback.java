package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SaveOrEditCallback implements ResultListener {
    final SaveOrEditListener outer;

    SaveOrEditCallback(SaveOrEditListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Object result) {
        // When the owner has a result listener, the table's dictionaries are reloaded before the
        // listener sees the result. In that case the row is not filled into the fields and the
        // table is not refocused.
        if (this.outer.owner.resultListener != null) {
            TableDispatcher.reloadDicts(BankAccountEditor.tableName);
            this.outer.owner.resultListener.onResult(result);
            return;
        }
        this.outer.owner.fillFields((DataRow) result);
        this.outer.table.requestFocus();
    }
}
