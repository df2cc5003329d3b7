package obviza.table.popup;

import obviza.ui2.Lifecycle;

/**
 * Both lifecycle hooks are empty, so the dialog's start and finish cause no extra work here.
 */
class ExpressionCallback implements Lifecycle {

    final ExpressionAction _me;

    ExpressionCallback(final ExpressionAction me) {
        _me = me;
    }

    public void hideBusy() {
    }

    public void showBusy() {
    }

}
