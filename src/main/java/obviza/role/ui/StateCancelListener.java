package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button to confirmClose, which may keep the dialog open.
 */
class StateCancelListener implements ActionListener {
    final StateEditDialog dialog;


	StateCancelListener(StateEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public void actionPerformed(ActionEvent event) {
        this.dialog.confirmClose(event);
    }
}
