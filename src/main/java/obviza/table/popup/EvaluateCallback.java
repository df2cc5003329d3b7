/*
 * Lifecycle callback for the evaluate action, whose showBusy and hideBusy hooks do nothing.
 */
package obviza.table.popup;

import obviza.ui2.Lifecycle;

class EvaluateCallback implements Lifecycle {

    final EvaluateAction action;

    EvaluateCallback(final EvaluateAction action) {
        this.action = action;
    }

    public void hideBusy() {
    }

    public void showBusy() {
    }

}
