package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends cancel button clicks to onCancel, which clears the transaction.
 */
class CancelListener3 implements ActionListener {

    final PriceDialog dialog;

    CancelListener3(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
