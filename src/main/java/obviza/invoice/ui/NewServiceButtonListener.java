/*
 * Forwards each button action event unchanged to the owning ItemChoiceDialog's onNewService
 * handler and keeps no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewServiceButtonListener implements ActionListener {

    final ItemChoiceDialog form;

    NewServiceButtonListener(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onNewService(arg);
    }
}
