package obviza.role.ui;

import obviza.ui2.ResultListener;

/**
 * The dialog result is ignored, and the reload passes -1 as the row limit instead of rowLimit.
 */
class InfoCallback2 implements ResultListener {

    final InfoListener2 parent;

    InfoCallback2(InfoListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.loadPage(null, -1);
        parent.table.requestFocus();
    }
}
