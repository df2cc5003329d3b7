/*
 * Forwards each button action event unchanged to the owning ItemChoiceDialog's onDiscount handler
 * and keeps no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiscountButtonListener implements ActionListener {

    final ItemChoiceDialog form;

    DiscountButtonListener(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onDiscount(arg);
    }
}
