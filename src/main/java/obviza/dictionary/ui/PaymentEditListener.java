/*
 * Forwards the edit button's action event to PaymentMethodDialog.onEdit, which passes the entry
 * and binding to RecordActions.update.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentEditListener implements ActionListener {

    final PaymentMethodDialog dialog;

    PaymentEditListener(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onEdit(actionEvent);
    }
}
