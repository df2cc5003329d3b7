/*
 * Row-limit dialog result handler: reloads with limit -1 rather than rowLimit, without reading the
 * result object, then refocuses the table.
 */
package obviza.ui.expense2;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener {

    final InfoListener infoListener;

    InfoCallback(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void onResult(Object result) {
        infoListener.panel.load(null, -1);
        infoListener.table.requestFocus();
    }
}
