package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button, and the Escape key bound to it, to closeIfConfirmed.
 */
class BankCancelButtonListener implements ActionListener {
    final BankAccountDialog dialog;

    BankCancelButtonListener(BankAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.closeIfConfirmed(e);
    }
}
