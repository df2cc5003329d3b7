/*
 * Routes the cancel button of the database creation dialog to onCancel, which hides that dialog
 * without installing anything.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDatabaseButtonListener implements ActionListener {

    final CreateDatabaseDialog dialog;

    CancelDatabaseButtonListener(CreateDatabaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
