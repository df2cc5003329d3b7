/*
 * Lifecycle callback for the expression action, whose showBusy and hideBusy hooks do nothing.
 */
package obviza.table.popup;

import obviza.ui2.Lifecycle;

class ExpressionCallback implements Lifecycle {

    final ExpressionAction action;

    ExpressionCallback(final ExpressionAction action) {
        this.action = action;
    }

    public void hideBusy() {
    }

    public void showBusy() {
    }

}
