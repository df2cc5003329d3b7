/*
 * Forwards each button action event unchanged to the owning ItemChoiceDialog's onStockItem handler
 * and keeps no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockItemButtonListener implements ActionListener {

    final ItemChoiceDialog form;

    StockItemButtonListener(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onStockItem(arg);
    }
}
