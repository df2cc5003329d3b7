/*
 * When the limit dialog reports back, it reloads the owning TaxRatePanel with load(null, -1) and
 * puts focus back on its table, ignoring the returned value.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {

    final TableActionListener listener;

    DialogCallback(TableActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object value) {

        listener.owner.load(null, -1);
        listener.table.requestFocus();
    }
}
