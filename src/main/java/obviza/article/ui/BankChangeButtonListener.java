package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the change button to changeAccount, which does not use the event.
 */
class BankChangeButtonListener implements ActionListener {
    final BankAccountDialog dialog;

    BankChangeButtonListener(BankAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.changeAccount(e);
    }
}
