/*
 * Forwards a login button click to the login dialog's onLogin, which saves the selection and then
 * attempts the login.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginButtonListener implements ActionListener {

    final LoginDialog dialog;

    LoginButtonListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onLogin(e);
    }
}
