package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the save button to the dialog's save path.
 */
class StateSaveListener implements ActionListener {
    final StateEditDialog dialog;


	StateSaveListener(StateEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public void actionPerformed(ActionEvent event) {
        this.dialog.onSave(event);
    }
}
