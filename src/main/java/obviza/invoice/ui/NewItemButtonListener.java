/*
 * Forwards each button action event unchanged to the owning ItemChoiceDialog's onNewItem handler
 * and keeps no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemButtonListener implements ActionListener {

    final ItemChoiceDialog form;

    NewItemButtonListener(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onNewItem(arg);
    }
}
