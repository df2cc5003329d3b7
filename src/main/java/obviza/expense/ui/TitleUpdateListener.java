package obviza.expense.ui;

import obviza.app.core.Persistable;
import obviza.dictionary.CostCenter;
import obviza.ui2.ResultListener;

/**
 * Applies a received cost center record to the panel.
 */
class TitleUpdateListener implements ResultListener {
    final TravelExpensePanel presenter;

    TitleUpdateListener(TravelExpensePanel presenter) {
        this.presenter = presenter;
    }

    private void handleTitleMessage(Persistable message) {
        if (message instanceof CostCenter) {
            CostCenter costCenter = (CostCenter) message;
            presenter.statusCode = costCenter.getStatusCode();
            presenter.costCenterNumberField.setText(costCenter.getObjectNumber());
            presenter.costCenterNameField.setText(costCenter.getDescription());
            return;
        }
        // Any other Persistable leaves the panel unchanged and only logs its runtime class.
        presenter.context.log("CAST: " + message.getClass().toString());
    }

    // The panel is marked as not initialized while the fields are being filled
    @Override
    public void onMessage(Object msg) {
        // Null messages, and objects that are neither Persistable nor List, change nothing.
        if (msg != null) {
            if (msg instanceof Persistable) {
                Persistable message = (Persistable) msg;
                // Fields are filled with initialized cleared, and it is set back only if the
                // handler returns normally.
                presenter.initialized = false;
                handleTitleMessage(message);
                presenter.initialized = true;
                return;
            }
            if (msg instanceof java.util.List) {
                java.util.List<?> list = (java.util.List<?>) msg;
                for (Object item : list) {
                }
                return;
            }
        }
    }
}
