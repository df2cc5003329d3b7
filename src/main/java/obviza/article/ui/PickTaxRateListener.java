/*
 * Forwards clicks on the pick button beside the tax-rate box to ItemEditDialog.onAddTaxRate, which
 * opens the rate picker.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickTaxRateListener implements ActionListener {
    final ItemEditDialog dialog;

    PickTaxRateListener(ItemEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onAddTaxRate(evt);
    }
}
