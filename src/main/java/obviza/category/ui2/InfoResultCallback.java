package obviza.category.ui2;

import obviza.ui2.ResultListener;

/**
 * Any result reloads with limit -1; the dialog's returned value is not used.
 */
class InfoResultCallback implements ResultListener {
    final InfoActionListener parent;
    
    InfoResultCallback(InfoActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.loadPage(null, -1);
        parent.table.requestFocus();
    }
}
