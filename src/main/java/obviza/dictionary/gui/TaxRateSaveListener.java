/*
 * Attached to the dialog's cancel button in initComponents; a click runs cancel, which hides the
 * dialog once the transaction clears.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxRateSaveListener implements ActionListener {
    final TaxRateDialog dialog;

    TaxRateSaveListener(TaxRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.cancel(evt);
    }
}
