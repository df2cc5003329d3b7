package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the change button to the dialog's edit action.
 */
class StateEditListener implements ActionListener {
    final StateEditDialog dialog;


	StateEditListener(StateEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public void actionPerformed(ActionEvent event) {
        this.dialog.onEdit(event);
    }
}
