/*
 * Forwards the cancel button's action event to PriorityEditDialog.onCancel, which hides the dialog
 * only after RecordActions.clearTransaction succeeds.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final PriorityEditDialog dialog;

    CancelActionListener(PriorityEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onCancel(e);
    }
}
