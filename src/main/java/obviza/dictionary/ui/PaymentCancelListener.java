/*
 * Forwards the cancel button's action event to PaymentMethodDialog.onCancel, which hides the
 * dialog only when clearing the transaction succeeds.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentCancelListener implements ActionListener {

    final PaymentMethodDialog dialog;

    PaymentCancelListener(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onCancel(actionEvent);
    }
}
