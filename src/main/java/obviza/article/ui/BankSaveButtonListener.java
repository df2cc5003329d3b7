package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the save button to saveAndClose. The dialog closes only after a successful save.
 */
class BankSaveButtonListener implements ActionListener {
    final BankAccountDialog dialog;

    BankSaveButtonListener(BankAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.saveAndClose(event);
    }
}
