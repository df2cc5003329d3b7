/*
 * Attached to the dialog's save button in initComponents; a click runs save, which stores the
 * entry and closes the dialog on success.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxRateCancelListener implements ActionListener {
    final TaxRateDialog dialog;

    TaxRateCancelListener(TaxRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.save(evt);
    }
}
