package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the change button to changeAccount, which does not use the event.
 */
class ChangeButtonListener implements ActionListener {
    final BankAccountDialog dialog;

    ChangeButtonListener(BankAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.changeAccount(e);
    }
}
