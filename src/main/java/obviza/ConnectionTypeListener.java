/*
 * Passes each action event of the type combo to ConnectionDialog.onTypeChanged, which enables and
 * refills the server fields for the chosen type.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionTypeListener implements ActionListener {

    final ConnectionDialog dialog;

    ConnectionTypeListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onTypeChanged(e);
    }
}
