package obviza;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LoginCloseListener extends WindowAdapter {

    final LoginDialog dialog;

    LoginCloseListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Closing the window counts as cancel: no profile is set, so the start ends.
        dialog.hideDialog(null);
    }
}
