package obviza.article.detail;

import obviza.ui2.ResultListener;

/**
 * Reloads the table after the limit dialog returns.
 */
class NewResultCallback implements ResultListener {

    final NewActionListener owner;

    NewResultCallback(NewActionListener owner) { this.owner = owner; }

    @Override
    public void onResult(Object result) {
        owner.owner.refresh(null, -1) ; owner.table.requestFocus() ;
    }
}
