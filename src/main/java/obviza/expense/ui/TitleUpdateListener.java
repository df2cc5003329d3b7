package obviza.expense.ui;

import obviza.core.DataRow;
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

    private void applyCostCenter(DataRow message) {
        if (message instanceof CostCenter) {
            CostCenter costCenter = (CostCenter) message;
            presenter.statusCode = costCenter.getStatusCode();
            presenter.costCenterNumberField.setText(costCenter.getObjectNumber());
            presenter.costCenterNameField.setText(costCenter.getDescription());
            return;
        }
        // Any other DataRow leaves the panel unchanged and only logs its runtime class.
        presenter.context.log("CAST: " + message.getClass().toString());
    }

    // The panel is marked as not initialized while the fields are being filled
    @Override
    public void onResult(Object msg) {
        // Null messages, and objects that are neither DataRow nor List, change nothing.
        if (msg != null) {
            if (msg instanceof DataRow) {
                DataRow message = (DataRow) msg;
                // Fields are filled with initialized cleared, and it is set back only if the
                // handler returns normally.
                presenter.initialized = false;
                applyCostCenter(message);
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
