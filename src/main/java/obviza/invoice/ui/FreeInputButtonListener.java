package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to ItemChoiceDialog.onFreeInput and holds no state of its own.
 */
class FreeInputButtonListener implements ActionListener {

    final ItemChoiceDialog form;

    FreeInputButtonListener(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onFreeInput(arg);
    }
}
