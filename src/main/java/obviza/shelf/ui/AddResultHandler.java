/*
 * Receives the result of the add dialog opened by ShelfAddListener. It passes the result either to
 * the panel's row handler or back into the panel's filtered table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * ShelfAddListener result handler.
 */
class AddResultHandler implements ResultListener {

    ShelfAddListener owner;

    AddResultHandler(ShelfAddListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // A row handler set through setRowHandler takes precedence. In that case the dictionaries
        // for the shelf key are reloaded before the value is handed on.
        if (owner.panel.rowHandler != null) {
            TableDispatcher.reloadDicts(ShelfPanel.shelfKey);
            owner.panel.rowHandler.applyValue(result);
        } else {
            owner.panel.reloadWithFilters((DataRow) result);
            owner.table.requestFocus();
        }
    }
}
