/*
 * Result listener for the evaluation dialog opened by EditRowListener: reapplies the panel's
 * filter with no row.
 */
package obviza.answer.ui;

import obviza.ui2.ResultListener;

// Callback: EvaluationDialog
class EditCancelledCallback implements ResultListener {

    final EditRowListener listener;

    EditCancelledCallback(EditRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object o) {
        listener.panel.applyFilter(null);
    }
}
