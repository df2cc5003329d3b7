/*
 * Attached to the change button; a click forwards to the dialog's change, which hands the entry to
 * RecordActions.update.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxRateEditListener implements ActionListener {
    final TaxRateDialog dialog;

    TaxRateEditListener(TaxRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.change(evt);
    }
}
