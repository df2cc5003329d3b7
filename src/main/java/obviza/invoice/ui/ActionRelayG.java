package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to ItemChoiceDialog.onCancel and holds no state of its own.
 */
class ActionRelayG implements ActionListener {

    final ItemChoiceDialog form;

    ActionRelayG(ItemChoiceDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        form.onCancel(arg);
    }
}
