/*
 * Passes the cancel button's action event to ConnectionDialog.onCancel, which hides the dialog and
 * writes nothing.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionCancelListener implements ActionListener {

    final ConnectionDialog dialog;

    ConnectionCancelListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
