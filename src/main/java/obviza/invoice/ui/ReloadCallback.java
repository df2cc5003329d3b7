package obviza.invoice.ui;

import obviza.ui2.ResultListener;

/**
 * Ignores the result value and reloads with no filter, using PositionPanel.rowLimit.
 */
class ReloadCallback implements ResultListener {
    final PositionPanel owner;
    ReloadCallback(PositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Object param) {
        owner.loadPage(null, PositionPanel.rowLimit);
    }

}
