/*
 * Passes a change button click to the login dialog's onChange, which edits the selected connection
 * and rebuilds the list.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener implements ActionListener {

    final LoginDialog dialog;

    ChangeButtonListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onChange(e);
    }
}
