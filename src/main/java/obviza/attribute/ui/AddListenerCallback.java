package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class AddListenerCallback implements ResultListener {

    final AddListener owner;

    AddListenerCallback(AddListener owner) {
        this.owner = owner;
    }

    /**
     * The result itself is not read. The panel reloads with limit -1.
     */
    @Override
    public void onResult(Object result) {
        owner.panel.reload(null, -1);
        owner.table.requestFocus();
    }
}
