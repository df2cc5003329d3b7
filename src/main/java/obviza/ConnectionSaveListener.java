/*
 * Passes the save button's action event to ConnectionDialog.onSave, which writes the form into the
 * connection row and hides the dialog.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionSaveListener implements ActionListener {

    final ConnectionDialog dialog;

    ConnectionSaveListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
