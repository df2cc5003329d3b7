package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;

/**
 * Applies a received user record to the panel.
 */
class StatusUpdateListener implements ResultListener {
    final TravelExpensePanel presenter;

    StatusUpdateListener(TravelExpensePanel presenter) {
        this.presenter = presenter;
    }

    private void applyEmployee(DataRow message) {
        if (message instanceof UserRecord) {
            UserRecord userRecord = (UserRecord) message;
            presenter.employeeId = userRecord.getEmployeeId();
            presenter.employeeNameField.setText(userRecord.getDisplayName());
            // Runs after employeeId and the name field are set, so validation sees the new user.
            presenter.validator.handleEvent(0);
            return;
        }
        // Other DataRow types only log their class, and panel state stays as it was.
        presenter.context.log("CAST: " + message.getClass().toString());
    }

    // The panel is marked as not initialized while the fields are being filled
    @Override
    public void onResult(Object msg) {
        if (msg != null) {
            if (msg instanceof DataRow) {
                DataRow message = (DataRow) msg;
                // Initialized stays false while fields are filled and is restored only if handling
                // returns normally.
                presenter.initialized = false;
                applyEmployee(message);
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
