/*
 * Reacts to the LimitDialog result by reloading the panel with limit -1 and its stored filter. It
 * ignores the result value, then returns focus to the table.
 */
package obviza.dict.combo;

import obviza.ui2.ResultListener;

/**
 * Reloads the ComboPanel without a row limit.
 */
class CategorySetInfoCallback implements ResultListener {

    final CategorySetInfoAction listener;

    CategorySetInfoCallback(CategorySetInfoAction listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
