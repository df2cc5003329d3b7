/*
 * Forwards the save button's action event to PaymentMethodDialog.onSave, which saves through
 * RecordActions and closes on success.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentSaveListener implements ActionListener {

    final PaymentMethodDialog dialog;

    PaymentSaveListener(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onSave(actionEvent);
    }
}
