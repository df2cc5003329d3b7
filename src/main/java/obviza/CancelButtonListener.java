/*
 * Forwards a cancel button click from the login dialog to its hideDialog method, which only hides
 * the dialog.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final LoginDialog dialog;

    CancelButtonListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.hideDialog(e);
    }
}
