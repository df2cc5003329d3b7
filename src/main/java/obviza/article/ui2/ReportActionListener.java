package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler whose only effect is calling ExpenseDialog.openPaymentMethodPicker with the event.
 */
class ReportActionListener implements ActionListener {
    final ExpenseDialog dialog;

    ReportActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.openPaymentMethodPicker(event);
    }
}
