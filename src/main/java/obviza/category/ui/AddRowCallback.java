/*
 * Handles the record SubcategoryDialog returns after an add in CategoryPanel3. With a handler, the
 * dictionaries for tableName reload before handler.applyValue receives the record. Otherwise the
 * panel filters to that DataRow and refocuses its table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {
    final AddRowListener  listener;

    AddRowCallback(AddRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object _this) {
        if (listener.owner.handler != null)
        {
            TableDispatcher.reloadDicts(CategoryPanel3.tableName);
            listener.owner.handler.applyValue(_this);
        } else
        {
            listener.owner.applyFilter((DataRow) _this);
            listener.table.requestFocus();
        }
    }
}
