/*
 * Sends a create button click to the creation dialog's onCreate, which runs the install with the
 * credentials it was given.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateButtonListener implements ActionListener {

    final CreateDatabaseDialog dialog;

    CreateButtonListener(CreateDatabaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCreate(e);
    }
}
